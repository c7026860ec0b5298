/*
 * The invisible, push-proof part blocks that fill out a blackjack table around its main block,
 * together with the TablePart layout enum that both table blocks use. Each part stores its facing
 * and role, and getMainBlockPos finds the main block from them. Clicking one of the three front
 * parts on the server asks the main block's BlackjackTableTileEntity to activate that seat, using
 * the held item as the wager. On success it sends that player a BlackjackSessionPacket.open for
 * the table position and seat. Breaking any part breaks the main block, which in turn removes the
 * remaining linked parts.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.network.BlackjackSessionPacket;
import com.example.betandcoin.network.ModNetwork;
import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.PacketDistributor;

public class BlackjackTablePartBlock extends HorizontalBlock {
    /**
     * A pushed part would no longer sit at the offset its PART and FACING imply, so
     * getMainBlockPos would point at the wrong block.
     */
    public PushReaction func_149656_h(BlockState state) {
        return PushReaction.BLOCK;
    }
    public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;
    /**
     * Property values are the serializedName strings of TablePart.
     */
    public static final EnumProperty<BlackjackTablePartBlock.TablePart> PART =
            EnumProperty.func_177709_a("part", BlackjackTablePartBlock.TablePart.class);

    public BlackjackTablePartBlock(AbstractBlock.Properties properties) {
        super(properties);
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH)
                .func_206870_a(PART, BlackjackTablePartBlock.TablePart.BACK_LEFT));
    }

    @Nullable
    public BlockState func_196258_a(@Nonnull BlockItemUseContext context) {
        // Sets only FACING, so PART stays BACK_LEFT; BlackjackTableBlock writes parts with both
        // properties set.
        return this.func_176223_P()
                .func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }

    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, PART);
    }

    @Nonnull
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        // The part renders nothing itself; it only occupies space and receives clicks.
        return BlockRenderType.INVISIBLE;
    }

    @Nonnull
    public ActionResultType func_225533_a_(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos,
                                           @Nonnull PlayerEntity player, @Nonnull Hand hand, @Nonnull BlockRayTraceResult hit) {
        // Back parts are not seats, so the click passes on to other handling.
        int slotIndex = getSlotIndex(state.func_177229_b(PART));
        if (slotIndex < 0) {
            return ActionResultType.PASS;
        }

       // The client reports success without acting; wager and seat logic run only on the server.
       if (world.field_72995_K) {
            return ActionResultType.SUCCESS;
        }

       if (!(player instanceof ServerPlayerEntity)) {
            return ActionResultType.CONSUME;
        }

        BlockPos mainPos = getMainBlockPos(pos, state);
        TileEntity tileEntity = world.func_175625_s(mainPos);
       // FAIL when the main position holds no table tile entity.
       if (!(tileEntity instanceof BlackjackTableTileEntity)) {
            return ActionResultType.FAIL;
        }

        ServerPlayerEntity serverPlayer = (ServerPlayerEntity)player;
        BlackjackTableTileEntity table = (BlackjackTableTileEntity)tileEntity;
        // The held stack goes to the table, which decides whether the seat can be taken. On false,
        // the click is consumed but no packet is sent.
        boolean activated = table.tryActivateSlotWithWager(slotIndex, serverPlayer, player.func_184586_b(hand));
       if (!activated) {
            return ActionResultType.CONSUME;
        }

        // The open packet goes only to the clicking player and carries the main position and the
        // seat index.
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                BlackjackSessionPacket.open(mainPos, slotIndex)
        );
        return ActionResultType.CONSUME;
    }

    // Only the three front parts are player seats; -1 means not a seat
    private static int getSlotIndex(@Nonnull BlackjackTablePartBlock.TablePart part) {
        // For example, FRONT_CENTER is seat 1, and BACK_LEFT and BACK_RIGHT fall to -1.
        switch(part) {
            case FRONT_LEFT:
                return 0;
            case FRONT_CENTER:
                return 1;
            case FRONT_RIGHT:
                return 2;
            default:
                return -1;
        }
    }

    public void func_176208_a(World world, BlockPos pos, BlockState state, PlayerEntity player) {
       // For a creative player, the main block is destroyed with drops off before this part goes;
       // the main block's replacement then clears the other linked parts.
       if (!world.field_72995_K && player.func_184812_l_()) {
            BlockPos main = getMainBlockPos(pos, state);
           if (world.func_180495_p(main).func_203425_a(ModBlocks.BLACKJACK_TABLE.get())) {
                world.func_175655_b(main, false);
            }
        }

        super.func_176208_a(world, pos, state, player);
    }

    @Override
    public void func_196243_a(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState newState, boolean isMoving) {
       // When a part is replaced for any other reason, the main block is destroyed with drops. If
       // the main block is already gone, as after the creative path or when the main clears its
       // parts, the type check fails and nothing more happens.
       if (!state.func_203425_a(newState.func_177230_c()) && !world.field_72995_K) {
            BlockPos mainPos = getMainBlockPos(pos, state);
            BlockState mainState = world.func_180495_p(mainPos);
           if (mainState.func_203425_a(ModBlocks.BLACKJACK_TABLE.get())) {
                world.func_175655_b(mainPos, true);
            }
        }

        super.func_196243_a(state, world, pos, newState, isMoving);
    }

    // Inverse of BlackjackTableBlock.getPartBlockPos: subtracts the part's rotated offset
    @Nonnull
    public static BlockPos getMainBlockPos(@Nonnull BlockPos partPos, @Nonnull BlockState partState) {
        // Example: FRONT_LEFT facing NORTH at (10,64,10) has offset (-1,-1) from getPartBlockPos,
        // so subtracting it gives the main block at (11,64,11).
        Direction facing = partState.func_177229_b(FACING);
        Direction right = facing.func_176746_e();
        BlackjackTablePartBlock.TablePart part = partState.func_177229_b(PART);
        int worldOffsetX = right.func_82601_c() * part.getLocalX() + facing.func_82601_c() * part.getLocalZ();
        int worldOffsetZ = right.func_82599_e() * part.getLocalX() + facing.func_82599_e() * part.getLocalZ();
        return partPos.func_177982_a(-worldOffsetX, 0, -worldOffsetZ);
    }

    /**
     * localX is -1 for left, 0 for centre and 1 for right along the table's right direction.
     * localZ is 0 for the back row beside the main block and 1 for the front row of seats. The
     * main block fills the unused (0,0) slot, giving a 3 by 2 footprint.
     */
    public enum TablePart implements IStringSerializable {
        BACK_LEFT("back_left", -1, 0),
        BACK_RIGHT("back_right", 1, 0),
        FRONT_LEFT("front_left", -1, 1),
        FRONT_CENTER("front_center", 0, 1),
        FRONT_RIGHT("front_right", 1, 1);

        private final String serializedName;
        private final int localX;
        private final int localZ;

        TablePart(String serializedName, int localX, int localZ) {
            this.serializedName = serializedName;
            this.localX = localX;
            this.localZ = localZ;
        }

        @Nonnull
        public String func_176610_l() {
            // This string is the value stored for PART in block-state data, so renaming it changes
            // how saved parts are read.
            return this.serializedName;
        }

        public int getLocalX() {
            return this.localX;
        }

        public int getLocalZ() {
            return this.localZ;
        }
    }
}
