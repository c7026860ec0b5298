// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.Property;
import net.minecraft.state.StateHolder;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** The overridable behaviour of a block, given its state. */
public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
    protected final Properties properties;
    protected final Material material;

    public AbstractBlock(Properties properties) {
        this.properties = properties;
        this.material = properties.material;
    }

    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

    public PushReaction func_149656_h(BlockState state) {
        return material.getPushReaction();
    }

    /** Called after the state at pos was replaced (server side); removes the tile entity when the block changes. */
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.hasTileEntity() && (!state.func_203425_a(newState.func_177230_c()) || !newState.hasTileEntity())) {
            world.removeTileEntity(pos);
        }
    }

    /** The neighbour in that direction changed to facingState; answers this block's new state. */
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world,
                                    BlockPos currentPos, BlockPos facingPos) {
        return state;
    }

    public VoxelShape func_196247_c(BlockState state, IBlockReader world, BlockPos pos) {
        return func_220053_a(state, world, pos, ISelectionContext.dummy());
    }

    public boolean func_200123_i(BlockState state, IBlockReader world, BlockPos pos) {
        return !isFullCube(func_220053_a(state, world, pos, ISelectionContext.dummy()));
    }

    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return VoxelShapes.fullCube();
    }

    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return properties.blocksMovement ? func_220053_a(state, world, pos, context) : VoxelShapes.func_197880_a();
    }

    public float func_220080_a(BlockState state, IBlockReader world, BlockPos pos) {
        return properties.solid && isFullCube(func_220053_a(state, world, pos, ISelectionContext.dummy())) ? 0.2F : 1.0F;
    }

    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand,
                                           BlockRayTraceResult hit) {
        return ActionResultType.PASS;
    }

    /** Placing the context's item may replace this state: replaceable material and not this block's own item. */
    public boolean isReplaceable(BlockState state, BlockItemUseContext context) {
        ItemStack held = context.getItem();
        return material.func_76222_j() && (held.func_190926_b() || held.func_77973_b() != ((Block) this).asItem());
    }

    public Properties getProperties() {
        return properties;
    }

    /** True if the shape is the whole unit cube. */
    public static boolean isFullCube(VoxelShape shape) {
        List<AxisAlignedBB> boxes = shape.func_197753_c().toBoundingBoxList();
        if (boxes.size() != 1) {
            return false;
        }
        AxisAlignedBB b = boxes.get(0);
        return b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1;
    }

    /** The settings of a block, made by chained builder calls. */
    public static class Properties {
        final Material material;
        float hardness;
        float resistance;
        SoundType soundType = SoundType.field_185851_d;
        boolean solid = true;
        boolean blocksMovement;
        boolean noDrops;
        ToIntFunction<BlockState> lightLevel = state -> 0;

        private Properties(Material material) {
            this.material = material;
            this.blocksMovement = material.blocksMovement();
        }

        public static Properties func_200945_a(Material material) {
            return new Properties(material);
        }

        public Properties func_200948_a(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public Properties func_200943_b(float value) {
            return func_200948_a(value, value);
        }

        public Properties func_200947_a(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties func_226896_b_() {
            this.solid = false;
            return this;
        }

        public Properties func_222380_e() {
            this.noDrops = true;
            return this;
        }

        public Properties func_235838_a_(ToIntFunction<BlockState> lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        /** Entities pass through the block. */
        public Properties doesNotBlockMovement() {
            this.blocksMovement = false;
            this.solid = false;
            return this;
        }

        public SoundType getSoundType() {
            return soundType;
        }

        public boolean isSolid() {
            return solid;
        }

    }

    /** A block with the values of its properties; the block's behaviour asked for this state. */
    public abstract static class AbstractBlockState extends StateHolder<Block, BlockState> {
        protected AbstractBlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        private BlockState self() {
            return (BlockState) this;
        }

        public Block func_177230_c() {
            return owner;
        }

        public Material func_185904_a() {
            return owner.material;
        }

        public boolean func_196953_a(BlockItemUseContext context) {
            return owner.isReplaceable(self(), context);
        }

        public boolean func_203425_a(Block block) {
            return owner == block;
        }

        /** The light this state gives off, 0..15. */
        public int getLightValue() {
            return owner.properties.lightLevel.applyAsInt(self());
        }

        public boolean isAir() {
            // Only the one air block counts as air in this stub; the game also treats cave air and
            // void air as air.
            return owner == Blocks.field_150350_a;
        }

        public boolean hasTileEntity() {
            return owner.hasTileEntity(self());
        }

        @Nullable
        public TileEntity createTileEntity(IBlockReader world) {
            return owner.createTileEntity(self(), world);
        }

        public BlockRenderType getRenderType() {
            return owner.func_149645_b(self());
        }

        public PushReaction getPushReaction() {
            return owner.func_149656_h(self());
        }

        public VoxelShape getShape(IBlockReader world, BlockPos pos) {
            return owner.func_220053_a(self(), world, pos, ISelectionContext.dummy());
        }

        public VoxelShape getCollisionShape(IBlockReader world, BlockPos pos) {
            return owner.func_220071_b(self(), world, pos, ISelectionContext.dummy());
        }

        /** True if the face on that side of the block is a full solid square (a full collision cube). */
        public boolean isSolidSide(IBlockReader world, BlockPos pos, Direction side) {
            // Here the side is ignored and the whole collision shape must be one full cube of a
            // solid material, whereas the game tests only the face toward that side, so a block
            // that fills just that face, such as a bottom slab seen from below, counts there but
            // not here.
            return owner.material.isSolid() && isFullCube(getCollisionShape(world, pos));
        }

        public BlockState updatePostPlacement(Direction facing, BlockState facingState, IWorld world, BlockPos pos,
                                              BlockPos facingPos) {
            return owner.func_196271_a(self(), facing, facingState, world, pos, facingPos);
        }

        public ActionResultType onBlockActivated(World world, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
            return owner.func_225533_a_(self(), world, hit.getPos(), player, hand, hit);
        }
    }
}
