// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.lighting.WorldLightManager;

/**
 * A world of blocks (build height 0-255, air elsewhere), tile entities and entities. Each side of the
 * integrated game has one: the server world and the client world.
 */
public abstract class World implements IWorld {
    private static final Direction[] HORIZONTALS = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    public final boolean field_72995_K;
    public final Random field_73012_v;
    /** Every loaded tile entity; removed ones stay listed until the next tick. */
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final WorldLightManager lightManager = new WorldLightManager(this);
    protected long gameTime;

    protected World(boolean isRemote, Random random) {
        this.field_72995_K = isRemote;
        this.field_73012_v = random;
    }

    public static boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = isOutsideBuildHeight(pos) ? null : blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    /** Every non-air block position, for saving and for the client copy. */
    public Collection<BlockPos> getBlockPositions() {
        return new ArrayList<>(blocks.keySet());
    }

    /**
     * Sets the state: stores it, then (server) calls the old state's onReplaced, makes the tile entity of the
     * new state, sends it to the client (flag 2) and updates the shapes of the four horizontal neighbours
     * (unless flag 16). Returns whether anything changed.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        pos = pos.func_185334_h();
        BlockState old = func_180495_p(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        onBlockStateChanged(pos, old, state);
        Block oldBlock = old.func_177230_c();
        if (!field_72995_K) {
            oldBlock.func_196243_a(old, this, pos, state, (flags & 64) != 0);
        } else if ((oldBlock != state.func_177230_c() || !state.hasTileEntity()) && old.hasTileEntity()) {
            removeTileEntity(pos);
        }
        if (!func_180495_p(pos).func_203425_a(state.func_177230_c())) {
            return false;
        }
        if (state.hasTileEntity()) {
            TileEntity tileEntity = func_175625_s(pos);
            if (tileEntity == null) {
                tileEntity = state.createTileEntity(this);
                if (tileEntity != null) {
                    setTileEntity(pos, tileEntity);
                }
            } else {
                tileEntity.updateContainingBlockInfo();
            }
        }
        if (old.getLightValue() != state.getLightValue()) {
            lightManager.func_215568_a(pos);
        }
        if ((flags & 2) != 0) {
            func_184138_a(pos, old, state, flags);
        }
        if ((flags & 16) == 0) {
            for (Direction side : HORIZONTALS) {
                BlockPos neighbourPos = pos.offset(side);
                BlockState neighbour = func_180495_p(neighbourPos);
                BlockState updated = neighbour.updatePostPlacement(side.func_176734_d(), state, this, neighbourPos, pos);
                if (updated != neighbour) {
                    func_180501_a(neighbourPos, updated, flags & ~(1 | 32));
                }
            }
        }
        return true;
    }

    /** Called right after a new state was stored at the position. */
    protected void onBlockStateChanged(BlockPos pos, BlockState old, BlockState state) {
    }

    /** Replaces the block with air (flag 3, | 64 if moving); no drops. */
    public boolean func_217377_a(BlockPos pos, boolean isMoving) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3 | (isMoving ? 64 : 0));
    }

    /** Breaks the block: break sound, its drops if asked, then air with flag 3; false if it is already air. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        BlockState state = func_180495_p(pos);
        if (state.isAir()) {
            return false;
        }
        playBreakEffects(null, pos, state);
        if (dropBlock) {
            Block.spawnDrops(state, this, pos, state.hasTileEntity() ? func_175625_s(pos) : null);
        }
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Puts the tile entity at the position (replacing any other there). */
    public void setTileEntity(BlockPos pos, TileEntity tileEntity) {
        pos = pos.func_185334_h();
        tileEntity.setWorldAndPos(this, pos);
        TileEntity old = tileEntities.put(pos, tileEntity);
        if (old != null && old != tileEntity) {
            old.remove();
        }
        tileEntity.validate();
        if (!field_147482_g.contains(tileEntity)) {
            field_147482_g.add(tileEntity);
        }
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity tileEntity = tileEntities.remove(pos);
        if (tileEntity != null) {
            tileEntity.remove();
        }
    }

    /** The tile entities now at their positions. */
    public List<TileEntity> getTileEntities() {
        return new ArrayList<>(tileEntities.values());
    }

    /** Marks the position changed: the server sends the block and the tile entity's update packet to clients. */
    public abstract void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags);

    /** Plays the sound at the block centre, for everyone near except the given player (null: everyone). */
    public void func_184133_a(@Nullable PlayerEntity except, BlockPos pos, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {
        playSound(except, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, sound,
            category, volume, pitch);
    }

    public abstract void playSound(@Nullable PlayerEntity except, double x, double y, double z, SoundEvent sound,
                                   SoundCategory category, float volume, float pitch);

    /** The break sound and particles of the state (level event 2001), for everyone but the given player. */
    public void playBreakEffects(@Nullable PlayerEntity except, BlockPos pos, BlockState state) {
        SoundType sound = state.func_177230_c().getProperties().getSoundType();
        func_184133_a(except, pos, sound.getBreakSound(), SoundCategory.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F,
            sound.getPitch() * 0.8F);
    }

    /** A player picked up the taken part of the item entity's stack. */
    public void onItemPickup(PlayerEntity player, ItemEntity item, ItemStack taken) {
    }

    /** Spawns the entity; true if it was added. Only the server world spawns entities. */
    public boolean func_217376_c(Entity entity) {
        return false;
    }

    /** Adds the entity to the world's entity list. */
    protected void addEntityToList(Entity entity) {
        entity.field_70170_p = this;
        entities.put(entity.getEntityId(), entity);
    }

    /** Drops the entity from the world's entity list at once (removal from the world, not death). */
    protected void removeEntityFromList(Entity entity) {
        entities.remove(entity.getEntityId());
    }

    @Nullable
    public Entity getEntityByID(int id) {
        return entities.get(id);
    }

    /** Live (not removed) entities, in spawn order. */
    public List<Entity> getAllEntities() {
        List<Entity> live = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (!entity.field_70128_L) {
                live.add(entity);
            }
        }
        return live;
    }

    /** New list of live entities of the class whose box intersects the box and pass the predicate (null: all). */
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB box,
                                                     @Nullable Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (clazz.isInstance(entity) && entity.getBoundingBox().intersects(box)) {
                T t = clazz.cast(entity);
                if (predicate == null || predicate.test(t)) {
                    found.add(t);
                }
            }
        }
        return found;
    }

    /** The collision boxes of the blocks near the box, in world coordinates. */
    public List<AxisAlignedBB> getCollisionBoxes(AxisAlignedBB box) {
        List<AxisAlignedBB> found = new ArrayList<>();
        for (int x = MathHelper.floor(box.minX) - 1; x <= MathHelper.floor(box.maxX) + 1; x++) {
            for (int y = MathHelper.floor(box.minY) - 1; y <= MathHelper.floor(box.maxY) + 1; y++) {
                for (int z = MathHelper.floor(box.minZ) - 1; z <= MathHelper.floor(box.maxZ) + 1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = func_180495_p(pos);
                    if (state.isAir()) {
                        continue;
                    }
                    for (AxisAlignedBB shapeBox : state.getCollisionShape(this, pos).toBoundingBoxList()) {
                        AxisAlignedBB worldBox = shapeBox.offset(x, y, z);
                        if (worldBox.intersects(box)) {
                            found.add(worldBox);
                        }
                    }
                }
            }
        }
        return found;
    }

    /** True if the block's chunk is loaded: the stand-in keeps every chunk loaded. */
    public boolean func_175667_e(BlockPos pos) {
        return true;
    }

    public WorldBorder func_175723_af() {
        return worldBorder;
    }

    public WorldLightManager func_225524_e_() {
        return lightManager;
    }

    public long func_82737_E() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** The server owning this world; null on the client. */
    @Nullable
    public MinecraftServer func_73046_m() {
        return null;
    }

    /**
     * One tick: every tickable tile entity, then every entity, then the removed entities and tile entities are
     * dropped and (server) the game time goes up by one.
     */
    public void tick() {
        for (TileEntity tileEntity : new ArrayList<>(field_147482_g)) {
            if (!tileEntity.func_145837_r() && tileEntity.hasWorld() && tileEntity instanceof ITickableTileEntity) {
                ((ITickableTileEntity) tileEntity).func_73660_a();
            }
        }
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.field_70128_L) {
                entity.field_70173_aa++;
                entity.func_70071_h_();
            }
        }
        removeDeadEntities();
        field_147482_g.removeIf(TileEntity::func_145837_r);
        if (!field_72995_K) {
            gameTime++;
        }
    }

    /** Drops removed entities from the list. */
    public void removeDeadEntities() {
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.field_70128_L) {
                removeEntityFromList(entity);
                onEntityRemoved(entity);
            }
        }
    }

    /** A removed entity left the world. */
    protected void onEntityRemoved(Entity entity) {
    }

    /** Every entity in the list, removed or not (for saving and reloading). */
    protected Collection<Entity> getEntityList() {
        return Collections.unmodifiableCollection(new ArrayList<>(entities.values()));
    }
}
