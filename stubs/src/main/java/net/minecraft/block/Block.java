// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootTable;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/** A block type: its states, its placement and its removal. */
public class Block extends AbstractBlock {
    protected final StateContainer<Block, BlockState> field_176227_L;
    private BlockState defaultState;

    public Block(AbstractBlock.Properties properties) {
        super(properties);
        StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
        func_206840_a(builder);
        this.field_176227_L = builder.create(BlockState::new);
        func_180632_j(field_176227_L.func_177621_b());
    }

    /** Declares the block's state properties; called once from the constructor. */
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
    }

    public final BlockState func_176223_P() {
        return defaultState;
    }

    protected final void func_180632_j(BlockState state) {
        this.defaultState = state;
    }

    public StateContainer<Block, BlockState> getStateContainer() {
        return field_176227_L;
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext context) {
        return func_176223_P();
    }

    public void func_180633_a(World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** Just before a player breaks the block: the break sound and particles for everyone but that player. */
    public void func_176208_a(World world, BlockPos pos, BlockState state, PlayerEntity player) {
        world.playBreakEffects(player, pos, state);
    }

    public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return VoxelShapes.func_197873_a(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    /** Forge: whether the state carries a tile entity. */
    public boolean hasTileEntity(BlockState state) {
        return false;
    }

    /** Forge: the new tile entity for the state (called when hasTileEntity says so). */
    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return null;
    }

    /** The block's item (Items.AIR if it has none). */
    public Item asItem() {
        Item item = Item.BLOCK_TO_ITEM.get(this);
        return item == null ? Items.field_190931_a : item;
    }

    /** The id of the block's loot table (data/NS/loot_tables/blocks/NAME.json), or null when it drops nothing. */
    @Nullable
    public ResourceLocation getLootTable() {
        ResourceLocation id = getRegistryName();
        return properties.noDrops || id == null ? null : new ResourceLocation(id.getNamespace(), "blocks/" + id.getPath());
    }

    /** The drops of the state by its loot table. */
    public static List<ItemStack> getDrops(BlockState state, World world, BlockPos pos, @Nullable TileEntity tileEntity) {
        ResourceLocation table = state.func_177230_c().getLootTable();
        return table == null ? new ArrayList<>() : LootTable.forId(table).generate(state, world.field_73012_v);
    }

    /** Spawns the state's drops as item entities around the block centre (server side). */
    public static void spawnDrops(BlockState state, World world, BlockPos pos, @Nullable TileEntity tileEntity) {
        if (world.field_72995_K) {
            return;
        }
        for (ItemStack stack : getDrops(state, world, pos, tileEntity)) {
            spawnAsEntity(world, pos, stack);
        }
    }

    public static void spawnAsEntity(World world, BlockPos pos, ItemStack stack) {
        if (world.field_72995_K || stack.func_190926_b()) {
            return;
        }
        double x = pos.func_177958_n() + 0.5D + (world.field_73012_v.nextDouble() - 0.5D) * 0.5D;
        double y = pos.func_177956_o() + 0.5D + (world.field_73012_v.nextDouble() - 0.5D) * 0.5D - 0.125D;
        double z = pos.func_177952_p() + 0.5D + (world.field_73012_v.nextDouble() - 0.5D) * 0.5D;
        ItemEntity item = new ItemEntity(world, x, y, z, stack);
        item.func_174867_a(10);
        world.func_217376_c(item);
    }

    /** Plays the block's place sound, as a BlockItem does after placing it. */
    public void playPlaceSound(World world, @Nullable PlayerEntity player, BlockPos pos) {
        SoundType sound = properties.soundType;
        world.func_184133_a(player, pos, sound.getPlaceSound(), SoundCategory.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F,
            sound.getPitch() * 0.8F);
    }

    @Override
    public String toString() {
        ResourceLocation id = getRegistryName();
        return id == null ? "Block{unregistered}" : id.toString();
    }
}
