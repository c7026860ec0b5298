// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.tileentity;

import javax.annotation.Nullable;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

/** Data and behaviour attached to one block position. */
public abstract class TileEntity {
    private final TileEntityType<?> type;
    @Nullable
    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.ZERO;
    protected boolean removed;
    @Nullable
    private BlockState cachedBlockState;

    public TileEntity(TileEntityType<?> type) {
        this.type = type;
    }

    @Nullable
    public World func_145831_w() {
        return field_145850_b;
    }

    public boolean hasWorld() {
        return field_145850_b != null;
    }

    public BlockPos func_174877_v() {
        return field_174879_c;
    }

    public TileEntityType<?> func_200662_C() {
        return type;
    }

    /** Puts the tile entity into the world at the position. */
    public void setWorldAndPos(World world, BlockPos pos) {
        this.field_145850_b = world;
        this.field_174879_c = pos.func_185334_h();
    }

    /** The block state at the position, read from the world on first use and kept until the block changes. */
    public BlockState func_195044_w() {
        if (cachedBlockState == null && field_145850_b != null) {
            cachedBlockState = field_145850_b.func_180495_p(field_174879_c);
        }
        return cachedBlockState;
    }

    /** The state at the position changed (same block): the cached state is read again. */
    public void updateContainingBlockInfo() {
        cachedBlockState = null;
    }

    public boolean func_145837_r() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public void validate() {
        removed = false;
    }

    /** The tile entity changed and must be saved. */
    public void func_70296_d() {
        if (field_145850_b != null) {
            cachedBlockState = field_145850_b.func_180495_p(field_174879_c);
        }
    }

    /** Saves id, x, y, z into the tag and returns it. */
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        return writeInternal(nbt);
    }

    private CompoundNBT writeInternal(CompoundNBT nbt) {
        ResourceLocation id = type.getRegistryName();
        if (id == null) {
            throw new IllegalStateException(getClass() + " is missing a mapping! This is a bug!");
        }
        nbt.func_74778_a("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        return nbt;
    }

    /** Loads the position from x, y, z. */
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        this.field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    /** The tag sent with the block to clients: only id, x, y, z unless overridden. */
    public CompoundNBT func_189517_E_() {
        return writeInternal(new CompoundNBT());
    }

    /** The packet sent to clients when the block is marked changed; null sends none. */
    @Nullable
    public SUpdateTileEntityPacket func_189518_D_() {
        return null;
    }

    /** Forge: the client tile entity received the update packet. */
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket packet) {
    }

    /** Forge: the client tile entity received the update tag with its block. */
    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        func_230337_a_(state, tag);
    }

    /** Forge: the box the renderer must see for the tile entity to be drawn. */
    public AxisAlignedBB getRenderBoundingBox() {
        return new AxisAlignedBB(field_174879_c);
    }

    /** A tile entity from saved data (type by its "id"), loaded before it is put into a world. */
    @Nullable
    public static TileEntity readTileEntity(BlockState state, CompoundNBT nbt) {
        TileEntityType<?> type = ForgeRegistries.TILE_ENTITIES.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        TileEntity tileEntity = type == null ? null : type.create();
        if (tileEntity != null) {
            tileEntity.func_230337_a_(state, nbt);
        }
        return tileEntity;
    }
}
