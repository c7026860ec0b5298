/*
 * The main block of a multi-block blackjack table: one main block plus five
 * BlackjackTablePartBlock positions laid out around it by facing. Placement is refused unless
 * every part position is inside the world border and replaceable. After a server-side placement,
 * the part blocks are written with the same facing. When the main block is replaced by a different
 * block, its tile entity first releases the stakes, then only the parts whose computed main
 * position points back here are removed. getPartBlockPos is the layout math that
 * BlackjackTablePartBlock.getMainBlockPos reverses.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.registry.ModTileEntities;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public class BlackjackTableBlock extends HorizontalBlock {
    /**
     * Pistons cannot move the table; moving it would separate the main block from its parts and
     * break the offset math that links them.
     */
    public PushReaction func_149656_h(BlockState state) {
        return PushReaction.BLOCK;
    }
    public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;

    public BlackjackTableBlock(AbstractBlock.Properties properties) {
        super(properties);
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH));
    }

    @Nullable
    public BlockState func_196258_a(@Nonnull BlockItemUseContext context) {
        // Facing is the opposite of the placer's look direction, so the front row of parts (localZ
        // 1) lands on the player's side.
        Direction facing = context.func_195992_f().func_176734_d();
        BlockPos mainPos = context.func_195995_a();
        World world = context.func_195991_k();

        // Returning null from here cancels the placement.
        if (!world.func_175723_af().func_177746_a(mainPos)) {
            return null;
        }

        // Every part position must be inside the world border and replaceable
        for (BlackjackTablePartBlock.TablePart part : BlackjackTablePartBlock.TablePart.values()) {
            BlockPos partPos = getPartBlockPos(mainPos, facing, part);
            if (!world.func_175723_af().func_177746_a(partPos)
                    || !world.func_180495_p(partPos).func_185904_a().func_76222_j()) {
                return null;
            }
        }

        return this.func_176223_P().func_206870_a(FACING, facing);
    }

    public void func_180633_a(@Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState state, @Nullable LivingEntity placer, @Nonnull ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);

       // Parts are written on the server only; clients learn of them through the block updates
       // sent with flag 3.
       if (world.field_72995_K) {
            return;
        }

        Direction facing = state.func_177229_b(FACING);
       for (BlackjackTablePartBlock.TablePart part : BlackjackTablePartBlock.TablePart.values()) {
            BlockPos partPos = getPartBlockPos(pos, facing, part);
            BlockState partState = ModBlocks.BLACKJACK_TABLE_PART.get().func_176223_P()
                    .func_206870_a(BlackjackTablePartBlock.FACING, facing)
                    .func_206870_a(BlackjackTablePartBlock.PART, part);
            // Flag 3 notifies neighbours and sends the change to clients. Each part gets the
            // table's facing and its own PART, so getMainBlockPos can find this block again.
            world.func_180501_a(partPos, partState, 3);
        }
    }

    @Override
    public void func_196243_a(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState newState, boolean isMoving) {
       // Runs only when the block type changes, not on a mere state change, and only on the
       // server.
       if (!state.func_203425_a(newState.func_177230_c()) && !world.field_72995_K) {
            TileEntity tileEntity = world.func_175625_s(pos);
           // Stakes are released while the tile entity still exists, before super removes it.
           if (tileEntity instanceof BlackjackTableTileEntity) {
                ((BlackjackTableTileEntity)tileEntity).releaseStakesOnBreak();
            }

            Direction facing = state.func_177229_b(FACING);
           for (BlackjackTablePartBlock.TablePart part : BlackjackTablePartBlock.TablePart.values()) {
                BlockPos partPos = getPartBlockPos(pos, facing, part);
                BlockState partState = world.func_180495_p(partPos);
               // A part is removed only if it is a table part whose own offset leads back to pos,
               // so a part belonging to another table is left alone. By now pos already holds
               // newState, so the part's own replacement hook finds no table here and does not
               // loop back.
               if (partState.func_203425_a(ModBlocks.BLACKJACK_TABLE_PART.get())) {
                    BlockPos linkedMainPos = BlackjackTablePartBlock.getMainBlockPos(partPos, partState);
                   if (linkedMainPos.equals(pos)) {
                        world.func_217377_a(partPos, false);
                    }
                }
            }
        }

        // Super is still needed so the tile entity is removed once the block type has changed.
        super.func_196243_a(state, world, pos, newState, isMoving);
    }

    // Rotates the part's local (x, z) offset into world space for the given facing
    @Nonnull
    public static BlockPos getPartBlockPos(@Nonnull BlockPos mainPos, @Nonnull Direction facing, @Nonnull BlackjackTablePartBlock.TablePart part) {
        // Right is facing turned clockwise; localX steps along right, localZ along facing.
        // Example: facing NORTH (0,-1) with right EAST (1,0), FRONT_LEFT (-1,1) gives offsetX =
        // 1*-1 + 0*1 = -1 and offsetZ = 0*-1 + -1*1 = -1, so it sits at mainPos + (-1, 0, -1).
        Direction right = facing.func_176746_e();
        int offsetX = right.func_82601_c() * part.getLocalX() + facing.func_82601_c() * part.getLocalZ();
        int offsetZ = right.func_82599_e() * part.getLocalX() + facing.func_82599_e() * part.getLocalZ();
        return mainPos.func_177982_a(offsetX, 0, offsetZ);
    }

    public boolean hasTileEntity(@Nonnull BlockState state) {
        // Always true, so the main block always carries the BlackjackTableTileEntity that the part
        // blocks look up.
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(@Nonnull BlockState state, @Nonnull IBlockReader world) {
        return new BlackjackTableTileEntity(ModTileEntities.BLACKJACK_TABLE.get());
    }

    @Nonnull
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        // Drawn by the tile entity renderer instead of a baked model.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        // Only FACING exists here; the part role lives on BlackjackTablePartBlock.
        builder.func_206894_a(FACING);
    }
}
