/*
 * Plays farkle on a placed table by ticking the game, clicking dice and buttons with ray-aimed
 * right clicks, and editing the table's saved data to force dice, phase, scores and turns.
 * placed() sets the table down and has both players wager chip_5, and started() adds the 40 ticks
 * after which play begins and puts alice on turn. edit() round-trips the tile entity's saved data
 * and sends the block to the client, so later clicks and renders see the change.
 */
package com.example.betandcoin.farkle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.example.betandcoin.game.farkle.FarkleGeometry;
import com.example.betandcoin.game.farkle.FarklePhase;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;

import net.minecraft.client.renderer.RenderRecorder;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

import org.junit.jupiter.api.Test;

/** The farkle table played through the game: alice on side 0 (north), bob on side 1 (south) of a table at 0 64 3. */
class FarkleTableTest {
    private static final BlockPos TABLE = new BlockPos(0, 64, 3);
    /**
     * These are the x offsets passed to button(), not phase or action codes.
     */
    private static final int SUBMIT = 2, ROLL = 0, END = -2;

    @Test
    void twoPlayersWagerTheGameStartsAndATurnBanksItsScore() {
        IntegratedGame game = placed(1);
        // With one chip each, the table waits 39 ticks, starts on the 40th, and spends 30 ticks in
        // STARTING before ROLLING.
        game.tick(39);
        assertEquals(FarklePhase.WAITING, table(game).getPhase());
        game.tick();
        assertEquals(FarklePhase.STARTING, table(game).getPhase());
        game.tick(30);
        assertEquals(FarklePhase.ROLLING, table(game).getPhase());

        // Forces dice 1, 5, 2, 3, 4, 6 with alice on turn; after ten ticks she picks dice 0 and 1,
        // the 1 and the 5.
        edit(game, t -> { t.func_74783_a("Dice", new int[] {1, 5, 2, 3, 4, 6}); t.func_74768_a("CurrentSide", 0); });
        game.tick(10);
        die(game, "alice", 0);
        die(game, "alice", 1);
        button(game, "alice", SUBMIT);
        button(game, "alice", END);
        // The 1 and the 5 score 100 + 50 = 150, banked on END, and the turn passes to side 1 in
        // ROLLING.
        assertEquals(150, table(game).getBankedScore(0));
        assertEquals(1, table(game).getCurrentSide());
        assertEquals(FarklePhase.ROLLING, table(game).getPhase());
    }

    @Test
    void onlyThePlayerOnTurnActsAndRollOrEndWaitForTheSelectionToBeSubmitted() {
        IntegratedGame game = started(2);
        edit(game, t -> { t.func_74778_a("Phase", "SELECTING"); t.func_74783_a("Dice", new int[] {1, 2, 3, 4, 6, 6}); });
        // Bob is not on turn, so his click and submit select nothing.
        die(game, "bob", 0);
        button(game, "bob", SUBMIT);
        assertEquals(0, table(game).getSelectedCount());
        die(game, "alice", 1);
        // Alice then deselects the 2, picks the 1, and submits 100; a new unsubmitted pick blocks
        // ROLL and END, leaving DECISION with nothing banked.
        button(game, "alice", SUBMIT); // 2 does not score
        die(game, "alice", 1);
        die(game, "alice", 0);
        button(game, "alice", SUBMIT);
        die(game, "alice", 1);
        button(game, "alice", ROLL);
        button(game, "alice", END);
        assertEquals(FarklePhase.DECISION, table(game).getPhase());
        assertEquals(100, table(game).getTurnSubtotal());
        assertEquals(0, table(game).getBankedScore(0));
    }

    @Test
    void aFarkleLosesTheSubtotalAndHotDiceBringAllSixBack() {
        IntegratedGame game = started(1);
        edit(game, t -> { t.func_74778_a("Phase", "DECISION"); t.func_74768_a("TurnSubtotal", 600);
            for (int i = 0; i < 6; i++) t.func_74757_a("Available" + i, false); });
        // With all six dice used and 600 built up, ROLL brings every die back and keeps the
        // subtotal.
        button(game, "alice", ROLL);
        for (int i = 0; i < 6; i++) assertTrue(table(game).isDieAvailable(i));
        assertEquals(600, table(game).getTurnSubtotal());

        // PhaseTicks 9 with dice 2, 2, 3, 4, 6, 6 and no scoring combination: the next tick scores
        // the roll as a farkle, losing the 600 and passing the turn without banking.
        edit(game, t -> { t.func_74768_a("PhaseTicks", 9); t.func_74783_a("Dice", new int[] {2, 2, 3, 4, 6, 6}); });
        game.tick();
        assertEquals(0, table(game).getTurnSubtotal());
        assertEquals(1, table(game).getCurrentSide());
        assertEquals(0, table(game).getBankedScore(0));
    }

    @Test
    void theWinnerGetsBothStakesOnceAfterTheFlashAndTheTableClearsWhenBothHaveGone() {
        IntegratedGame game = started(3);
        // 9700 banked plus the 300 subtotal brings alice to 10000 on END.
        edit(game, t -> { t.func_74778_a("Phase", "DECISION"); t.func_74768_a("TurnSubtotal", 300); t.func_74768_a("Score0", 9700); });
        button(game, "alice", END);
        game.tick(59);
        assertEquals(FarklePhase.SETTLING, table(game).getPhase());
        assertEquals(2, chips(game, "alice"));
        game.tick(30);
        // Alice keeps her 2 unstaked chips through the 59 ticks; 30 ticks later she has 8, her own
        // 3 back plus bob's 3.
        assertEquals(8, chips(game, "alice"));
        game.join("bob", 0.5, 64, 9, 0, 0);
        game.tick();
        assertEquals(FarklePhase.SETTLING, table(game).getPhase());
        // The table stays SETTLING while one player remains and returns to WAITING only once both
        // have moved away, with no further chip movement.
        game.join("alice", 0.5, 64, -2, 0, 0);
        game.tick();
        assertEquals(FarklePhase.WAITING, table(game).getPhase());
        assertEquals(8, chips(game, "alice"));
        assertEquals(2, chips(game, "bob"));
    }

    @Test
    void leavingBeforeTheStartTakesTheStakeBackAndAfterItForfeits() {
        IntegratedGame game = placed(2);
        game.tick(10);
        // Bob walks away before the 40-tick start and gets both chips back, 3 + 2 = 5, leaving his
        // stake slot empty.
        game.join("bob", 0.5, 64, 9, 0, 0);
        game.tick();
        assertEquals(5, chips(game, "bob"));
        assertTrue(table(game).getStake(1).func_190926_b());

        game = started(2);
        edit(game, t -> t.func_74778_a("Phase", "SELECTING"));
        game.logout("bob");
        // Once play has started, bob logging out forfeits: 60 ticks later the table settles and
        // alice holds 3 + 4 = 7.
        game.tick(60);
        assertEquals(FarklePhase.SETTLING, table(game).getPhase());
        assertEquals(7, chips(game, "alice"));
    }

    @Test
    void eachDisplayShowsItsBankedScoreAsFiveSevenSegmentDigits() {
        IntegratedGame game = started(1);
        // Each score shows as five digits, with segments a to g per digit: 1234 shows as 01234 on
        // the a display, so digit a1 lights abcdef and a2 lights bc.
        edit(game, t -> { t.func_74778_a("Phase", "DECISION"); t.func_74768_a("Score0", 1234); t.func_74768_a("Score1", 56789); });
        String segments = RenderRecorder.renderBlock(TABLE).stream().filter(l -> l.contains("segment.geo")).findFirst().orElse("");
        Map<String, String> shown = new TreeMap<>();
        Matcher m = Pattern.compile("player_(.)_digit_(.)_(.)").matcher(segments);
        while (m.find()) shown.merge(m.group(1) + m.group(2), m.group(3), String::concat);
        assertEquals(Map.of("a1", "abcdef", "a2", "bc", "a3", "abdeg", "a4", "abcdg", "a5", "bcfg",
            "b1", "acdfg", "b2", "acdefg", "b3", "abc", "b4", "abcdefg", "b5", "abcdfg"), shown);
    }

    /** The start has begun on a placed table, alice on turn. */
    private static IntegratedGame started(int chips) {
        IntegratedGame game = placed(chips);
        game.tick(40);
        edit(game, t -> t.func_74768_a("CurrentSide", 0));
        return game;
    }

    /** Alice places the table and stands on its north side, bob on its south side; each wagers that many chip_5 of 5. */
    private static IntegratedGame placed(int chips) {
        IntegratedGame game = new IntegratedGame();
        game.join("alice", 0.5, 64, 2, 0, 0);
        game.setHand("alice", new ItemStack(ModItems.CASINO_FARKLE_TABLE.get()));
        game.use("alice", TABLE, Direction.UP, null);
        game.join("bob", 0.5, 64, 5, 180, 0);
        for (String name : new String[] {"alice", "bob"}) {
            game.setHand(name, new ItemStack(ModItems.CHIP_5.get(), 5));
            for (int i = 0; i < chips; i++) game.use(name, TABLE, Direction.UP, null);
        }
        return game;
    }

    private static CasinoFarkleTableTileEntity table(IntegratedGame game) {
        return (CasinoFarkleTableTileEntity) game.getServerWorld().func_175625_s(TABLE);
    }

    /** Changes the table's saved data and loads it back; the client gets it too. */
    private static void edit(IntegratedGame game, Consumer<CompoundNBT> change) {
        CompoundNBT tag = table(game).func_189515_b(new CompoundNBT());
        change.accept(tag);
        table(game).func_230337_a_(table(game).func_195044_w(), tag);
        game.sendBlockToClient(TABLE, true);
    }

    private static int chips(IntegratedGame game, String name) {
        ItemStack held = game.getPlayer(name).field_71071_by.func_70301_a(0);
        // Only chip_5 in the first inventory slot counts, so chips anywhere else read as 0.
        return held.func_77973_b() == ModItems.CHIP_5.get() ? held.func_190916_E() : 0;
    }

    private static void die(IntegratedGame game, String name, int die) {
        // Die x and z come from FarkleGeometry's tables, in the same table pixels that click()
        // takes.
        click(game, name, FarkleGeometry.DIE_X[die], 15.7, FarkleGeometry.DIE_Z[die]);
    }

    /** A button of the player's own side: x 2 submit, 0 roll, -2 end. */
    private static void button(IntegratedGame game, String name, int x) {
        // A player standing at z below 3.5, north of the centre, presses at z -12, and anyone else
        // presses at 12, so each player clicks their own side's buttons.
        click(game, name, x, 16.25, game.getPlayer(name).func_226281_cx_() < 3.5 ? -12 : 12);
    }

    /**
     * Looks at the point of the table (pixels from its centre, as FarkleGeometry counts) and right clicks where that
     * eye ray enters the table's outline (x -0.25..1.25, y 64..65.25, z 2.75..4.25): its top or the near long side.
     */
    private static void click(IntegratedGame game, String name, double x, double y, double z) {
        Vector3d eye = game.getPlayer(name).func_174824_e(1F);
        // Converts table pixels to world coordinates around the centre x 0.5, z 3.5, with y
        // counted from 64.01; ray runs from the eye to that point.
        Vector3d ray = new Vector3d(0.5 + x / 16, 64.01 + y / 16, 3.5 + z / 16).func_178788_d(eye);
        // Yaw comes from atan2 of -dx and dz, and pitch from the ray's vertical share, so the
        // player faces the target when using it.
        game.look(name, (float) Math.toDegrees(Math.atan2(-ray.field_72450_a, ray.field_72449_c)),
            (float) -Math.toDegrees(Math.asin(ray.field_72448_b / Math.sqrt(ray.func_189985_c()))));
        // These are the distances along ray, in ray lengths, to the top plane at y 65.25 and to
        // the near long side; the larger of the two is where the ray enters the outline.
        double top = (65.25 - eye.field_72448_b) / ray.field_72448_b;
        double side = ((ray.field_72449_c > 0 ? 2.75 : 4.25) - eye.field_72449_c) / ray.field_72449_c;
        Vector3d hit = eye.func_178787_e(ray.func_186678_a(Math.max(top, side)));
        // If the side plane is met after the top plane, the ray enters through the side, NORTH
        // when looking toward +z and SOUTH otherwise.
        Direction face = top > side ? Direction.UP : ray.field_72449_c > 0 ? Direction.NORTH : Direction.SOUTH;
        // Side faces at z 2.75 and 4.25 lie in blocks 2 and 4, so side hits take those blocks
        // directly.
        int cellZ = face == Direction.UP ? (int) Math.floor(hit.field_72449_c) : face == Direction.NORTH ? 2 : 4;
        game.use(name, new BlockPos((int) Math.floor(hit.field_72450_a), 64, cellZ), face, hit);
    }
}
