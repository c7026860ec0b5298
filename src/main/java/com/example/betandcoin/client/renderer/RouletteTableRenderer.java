/*
 * Renders the roulette table in three passes inside one transform rotated about the block centre
 * to the block's facing. The passes are the table body, a full-bright glow over the wheel segment
 * the table reports for this frame, and stacked chips per bet color. Which body model is drawn,
 * whether the glow appears and whether chips show are all read from the tile entity:
 * centerFrame45, showGlow and its phase. Chips are hidden in SETTLED_RESULT. Models are fetched by
 * resource location from the model manager each frame.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.block.RouletteTableBlock;
import com.example.betandcoin.game.roulette.RouletteGeometry;
import com.example.betandcoin.game.roulette.RouletteLayout;
import com.example.betandcoin.game.roulette.RouletteRules;
import com.example.betandcoin.tileentity.RouletteTableTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Draws the roulette table model, a glow over the current wheel segment and the stacked bet chips,
 * choosing among baked models from the table's state.
 */
public class RouletteTableRenderer extends TileEntityRenderer<RouletteTableTileEntity> {
    public static final ResourceLocation MAIN = model("roulette_table_main");
    public static final ResourceLocation FRAME_45 = model("roulette_table_main_45");
    /**
     * Entries are picked by segment.color.ordinal(), so their order must follow the declaration
     * order of that color type's constants.
     */
    public static final ResourceLocation[] GLOW = {
            model("roulette_table_glow_red"), model("roulette_table_glow_black"),
            model("roulette_table_glow_green")
    };
    /**
     * Packs light level 15 for both block and sky: 0xF0 is 240, or 15 shifted left by 4, in each
     * 16-bit half.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    private static ResourceLocation model(final String name) { return new ResourceLocation("bet_and_coin", "block/" + name); }

    public RouletteTableRenderer(final TileEntityRendererDispatcher dispatcher) { super(dispatcher); }

    @Override
    public void func_225616_a_(final RouletteTableTileEntity table, final float partialTicks,
            final MatrixStack pose, final IRenderTypeBuffer buffer, final int light, final int overlay) {
        // Translating to the centre, rotating, then translating back makes the rotation pivot on
        // the block centre. NORTH hits the default branch and stays unrotated.
        pose.func_227860_a_(); pose.func_227861_a_(0.5D, 0D, 0.5D);
        final Direction facing = table.func_195044_w().func_177229_b(RouletteTableBlock.field_185512_D);
        switch (facing) {
            case EAST -> pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-90F));
            case SOUTH -> pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180F));
            case WEST -> pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90F));
            default -> {}
        }
        pose.func_227861_a_(-0.5D, 0D, -0.5D);
        renderModel(table, table.centerFrame45() ? FRAME_45 : MAIN, pose, buffer, light, overlay);
        if (table.showGlow()) {
            // The segment is computed with partialTicks, so the glow can move between ticks.
            final RouletteLayout.Segment segment = RouletteLayout.segment(table.currentSegment(partialTicks));
            pose.func_227860_a_();
            // Segment coordinates are in pixels and are shifted by 12 and 18 before dividing by
            // 16. For example, a segment at x 20, z 18 moves the glow 0.5 blocks in x and 0 in z.
            pose.func_227861_a_((segment.x - 12F) / 16D, RouletteGeometry.GLOW_Y_OFFSET / 16D, (segment.z - 18F) / 16D);
            // The glow ignores the block's light and always uses FULL_BRIGHT; its own push and pop
            // keep the offset from reaching the chips.
            renderModel(table, GLOW[segment.color.ordinal()], pose, buffer, FULL_BRIGHT, overlay);
            pose.func_227865_b_();
        }
        // Chips share the outer rotated transform, so they turn with the table's facing.
        if (table.getPhase() != RouletteRules.Phase.SETTLED_RESULT) renderChips(table, pose, buffer, light, overlay);
        pose.func_227865_b_();
    }

    private void renderChips(final RouletteTableTileEntity table, final MatrixStack pose,
            final IRenderTypeBuffer buffer, final int light, final int overlay) {
        // One counter per color ordinal; the array size of 3 requires ordinals below 3.
        final int[] visible = new int[3];
        for (final RouletteTableTileEntity.Bet bet : table.getVisibleChips()) {
            final int color = bet.color.ordinal();
            // At most five chips are drawn per bet color, stacked upward and fanned out by rotation.
            for (int i = 0; i < bet.chips.func_190916_E() && visible[color] < RouletteRules.MAX_VISIBLE_CHIPS; i++) {
                // The counter is per color, not per bet, so several bets of one color share the
                // same cap and keep stacking upward.
                final int slot = visible[color]++;
                final RouletteGeometry.BetZone zone = RouletteGeometry.zone(bet.color);
                pose.func_227860_a_();
                // Height grows by CHIP_LAYER_HEIGHT per slot, in pixels and then divided by 16.
                // Slot 2 sits two layers above CHIP_Y.
                pose.func_227861_a_(zone.centerX() / 16D, (RouletteGeometry.CHIP_Y + slot * RouletteGeometry.CHIP_LAYER_HEIGHT) / 16D, zone.centerZ() / 16D);
                // Each slot is turned 17 degrees more than the last; slot 3 is at 51 degrees.
                pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(slot * 17F));
                pose.func_227862_a_(RouletteGeometry.CHIP_SCALE, RouletteGeometry.CHIP_SCALE, RouletteGeometry.CHIP_SCALE);
                // A one-item copy is drawn, so the bet's own stack count is never changed.
                final ItemStack chip = bet.chips.func_77946_l(); chip.func_190920_e(1);
                Minecraft.func_71410_x().func_175599_af().func_229110_a_(chip, ItemCameraTransforms.TransformType.GROUND, light, overlay, pose, buffer);
                pose.func_227865_b_();
            }
        }
    }

    private void renderModel(final RouletteTableTileEntity table, final ResourceLocation id, final MatrixStack pose,
            final IRenderTypeBuffer buffer, final int light, final int overlay) {
        final Minecraft mc = Minecraft.func_71410_x();
        // Draws a baked model with the table's block state, white tint and the given light. The
        // glow call passes FULL_BRIGHT here instead of the world light.
        mc.func_175602_ab().func_175019_b().func_228804_a_(pose.func_227866_c_(), buffer.getBuffer(RenderType.func_228643_e_()),
                table.func_195044_w(), mc.func_209506_al().getModel(id), 1F, 1F, 1F, light, overlay);
    }
}
