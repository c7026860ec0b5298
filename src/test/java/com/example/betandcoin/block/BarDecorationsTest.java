/*
 * Places the bar decoration blocks through the game and checks their block light, flicker,
 * rendering and neighbour connections. flicker() ticks once per character and records whether POS
 * has any block light, so each result can be compared with FLICKER or a slice of it. saved() reads
 * the tile entity's saved data to inspect scheduling fields, and that data is also written back
 * and reloaded to force a variant.
 */
package com.example.betandcoin.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.BarTableClutterTileEntity;

import net.minecraft.block.BlockState;
import net.minecraft.block.FourWayBlock;
import net.minecraft.client.renderer.RenderRecorder;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.IntegratedGame;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class BarDecorationsTest {
    /** Lit (1) or unlit (0) after each of the 30 ticks of a flicker: off at 3, on at 5, off at 7, on at 16. */
    private static final String FLICKER = "110011000000000111111111111111";
    /**
     * light() and saved() read only this position, so each test places its block here.
     */
    private static final BlockPos POS = new BlockPos(2, 63, 2);

    private static IntegratedGame start() {
        IntegratedGame game = new IntegratedGame();
        game.join("alice", 0, 64, 0, 0, 0);
        return game;
    }

    private static void place(IntegratedGame game, Item item, BlockPos pos) {
        game.setHand("alice", new ItemStack(item));
        game.use("alice", pos, Direction.UP, null);
    }

    private static int light(IntegratedGame game) {
        return game.getServerWorld().func_225524_e_().getBlockLight(POS);
    }

    private static String flicker(IntegratedGame game, int ticks) {
        StringBuilder lit = new StringBuilder();
        for (int tick = 0; tick < ticks; tick++) {
            game.tick();
            lit.append(light(game) > 0 ? '1' : '0');
        }
        return lit.toString();
    }

    /**
     * Writes the tile entity at POS into a fresh compound, giving the keys it saves with, such as
     * NextRandomEffectDelay and EffectTick.
     */
    private static CompoundNBT saved(IntegratedGame game) {
        return game.getServerWorld().func_175625_s(POS).func_189515_b(new CompoundNBT());
    }

    @Test
    void neonSignFlickersOnPlacingAndAgainAfterEachRandomWait() {
        List<String> lines = new ArrayList<>();
        IntegratedGame.setOutput(lines::add);
        try {
            IntegratedGame game = start();
            place(game, ModItems.BAR_NEON_SIGN.get(), POS);
            assertEquals(Direction.NORTH, game.getServerWorld().func_180495_p(POS).func_177229_b(BarNeonSignBlock.field_185512_D));
            assertEquals(12, light(game));
            assertTrue(RenderRecorder.renderBlock(POS).get(0).contains("bar_neon_sign_glow cutout"));
            // After three ticks the flicker is at its first unlit step, index 2 of FLICKER, so the
            // sign draws nothing; the next 27 ticks then match indices 3 to 29.
            game.tick(3);
            assertEquals(List.of("bet_and_coin:bar_neon_sign: nothing drawn"), RenderRecorder.renderBlock(POS));
            assertEquals(FLICKER.substring(3), flicker(game, 27));

            // The next random flicker is scheduled 24000 to 48000 ticks ahead, inclusive, and the
            // reload checks that this delay survives saving.
            int wait = saved(game).func_74762_e("NextRandomEffectDelay");
            assertTrue(wait >= 24000 && wait <= 48000, "wait " + wait);
            game.reload();
            game.tick(wait);
            assertEquals(-1, saved(game).func_74762_e("EffectTick"));
            // After exactly that wait, EffectTick is -1, so no flicker is running yet; the next 30
            // ticks read lit once and then FLICKER, meaning this flicker starts one tick later
            // than the one on placing.
            assertEquals("1" + FLICKER.substring(0, 29), flicker(game, 30));
            assertEquals(2, lines.stream().filter(l -> l.startsWith("sound bet_and_coin:bar_neon_power_stabilize")).count());
        } finally {
            // Output is restored in finally so a failing assertion does not leave later tests
            // writing into this list.
            IntegratedGame.setOutput(System.out::println);
        }
    }

    @Test
    void receptionPodiumFlickersOnceOnPlacing() {
        IntegratedGame game = start();
        place(game, ModItems.RECEPTION_PODIUM.get(), POS);
        assertEquals(8, light(game));
        assertEquals(FLICKER, flicker(game, 30));
        // The podium runs the same pattern once; the next 30 ticks stay lit throughout, so no
        // second flicker starts within that span.
        assertEquals(FLICKER.replace('0', '1'), flicker(game, 30));
        assertTrue(RenderRecorder.renderBlock(POS).get(0).contains("reception_podium_glow cutout"));
    }

    @Test
    void tableClutterKeepsItsVariantThroughSavedDataAndHasGlassOnlyForFiveVariants() {
        IntegratedGame game = start();
        place(game, ModItems.BAR_TABLE_CLUTTER.get(), POS);
        assertEquals(10, light(game));
        assertEquals(FLICKER, flicker(game, 30));
        // Each variant is written into saved data and loaded into the server tile entity, and the
        // reload carries it to the client tile entity, whose model and glass layer are then
        // checked.
        for (int variant = 0; variant < 8; variant++) {
            TileEntity tile = game.getServerWorld().func_175625_s(POS);
            CompoundNBT nbt = saved(game);
            nbt.func_74768_a("Variant", variant);
            tile.func_230337_a_(tile.func_195044_w(), nbt);
            game.reload();
            assertEquals(variant, ((BarTableClutterTileEntity) game.getClientWorld().func_175625_s(POS)).getVariant());
            List<String> draws = RenderRecorder.renderBlock(POS);
            assertTrue(draws.get(0).contains("bar_table_clutter_" + variant + " "), draws.get(0));
            // Only variants 2, 3, 4, 5 and 7 draw a translucent glass part; 0, 1 and 6 draw none.
            assertEquals(Set.of(2, 3, 4, 5, 7).contains(variant), draws.stream().anyMatch(l -> l.contains("_glass translucent")));
        }
    }

    @Test
    void velvetBarrierJoinsOnlyOtherVelvetBarriers() {
        IntegratedGame game = start();
        // Stone lies to the west and a second barrier to the east, so the barrier joins east only,
        // the east one joins back west, and breaking it clears the east connection.
        place(game, Items.STONE, POS.offset(Direction.WEST));
        place(game, ModItems.VELVET_BARRIER.get(), POS);
        place(game, ModItems.VELVET_BARRIER.get(), POS.offset(Direction.EAST));
        BlockState barrier = game.getServerWorld().func_180495_p(POS);
        assertTrue(barrier.func_177229_b(FourWayBlock.EAST));
        assertFalse(barrier.func_177229_b(FourWayBlock.WEST));
        assertTrue(game.getServerWorld().func_180495_p(POS.offset(Direction.EAST)).func_177229_b(FourWayBlock.WEST));
        game.breakBlock("alice", POS.offset(Direction.EAST));
        assertFalse(game.getServerWorld().func_180495_p(POS).func_177229_b(FourWayBlock.EAST));
    }
}
