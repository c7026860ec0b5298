/*
 * Plays a roulette table in a fresh IntegratedGame per test. Alice places the table and holds ten
 * chip_5, and bob holds ten chip_20; both stand three blocks north of it. Bets are made by using
 * the table top at a colour zone's centre. Results are read from the main-hand count, from the
 * tile entity and from the chips rendered on the table. The tick counts follow the phases: betting
 * for 100 ticks from the first bet, then spinning, flashing and settlement.
 */
package com.example.betandcoin.roulette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.betandcoin.game.roulette.RouletteLayout;
import com.example.betandcoin.game.roulette.RouletteRules.Color;
import com.example.betandcoin.game.roulette.RouletteRules.Phase;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.RouletteTableTileEntity;

import net.minecraft.client.renderer.RenderRecorder;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RouletteTableTest {
    private static final BlockPos MAIN = new BlockPos(0, 63, 0);
    // Zone centres on the top of a table facing north: red and black lie on the part north of the main block.
    private static final Vector3d RED = new Vector3d(0.375, 63.9375, -0.172);
    private static final Vector3d BLACK = new Vector3d(0.656, 63.9375, -0.172);
    private static final Vector3d GREEN = new Vector3d(0.516, 63.9375, 0.016);

    private IntegratedGame game;

    @BeforeEach
    void placeTable() {
        game = new IntegratedGame();
        game.join("alice", 0.5, 64, -3, 0, 30);
        game.join("bob", 1.5, 64, -3, 0, 30);
        game.setHand("alice", new ItemStack(ModItems.ROULETTE_TABLE.get()));
        game.use("alice", MAIN, Direction.UP, null);
        hold("alice", ModItems.CHIP_5.get());
        hold("bob", ModItems.CHIP_20.get());
    }

    private void hold(String name, Item chip) {
        game.setHand(name, new ItemStack(chip, 10));
    }

    private void bet(String name, Vector3d at) {
        // The hit point picks the zone, so the used block is the one containing it, and the exact
        // vector is passed too.
        game.use(name, new BlockPos(at.field_72450_a, at.field_72448_b, at.field_72449_c), Direction.UP, at);
    }

    private int held(String name) {
        return game.getPlayer(name).func_184586_b(Hand.MAIN_HAND).func_190916_E();
    }

    private RouletteTableTileEntity table() {
        return (RouletteTableTileEntity) game.getServerWorld().func_175625_s(MAIN);
    }

    private long shownChips() {
        // Each rendered item line is one chip on show.
        return RenderRecorder.renderBlock(MAIN).stream().filter(line -> line.startsWith("item ")).count();
    }

    @Test
    void twoPlayersBetOnTwoColoursAndTheLandedColourPays() {
        bet("alice", RED);
        bet("alice", RED);
        bet("bob", BLACK);
        // Alice's two red chips make one bet, so there are two bets, not three.
        assertEquals(2, table().getBets().size());
        game.tick(301); // 100 betting, 160 spinning, 40 flashing, then settlement
        assertEquals(Phase.SETTLED_RESULT, table().getPhase());
        Color landed = RouletteLayout.segment(table().currentSegment()).color;
        // Alice staked 2 of her 10. Red pays double, giving 8 + 4 = 12; otherwise she keeps 8.
        assertEquals(landed == Color.RED ? 12 : 8, held("alice"));
        // Bob has 9 after his stake, and 11 if black lands.
        assertEquals(landed == Color.BLACK ? 11 : 9, held("bob"));
        // Settlement clears every chip from view.
        assertEquals(0, shownChips());
    }

    @Test
    void betsAreTakenFor100TicksFromTheFirst() {
        bet("alice", RED);
        // 99 ticks after the first bet, the second bet still lands inside the window.
        game.tick(99);
        bet("alice", RED);
        game.tick();
        // At tick 100 the window has closed, so this bet is refused and alice keeps 8.
        bet("alice", RED);
        assertEquals(8, held("alice"));
        game.tick();
        // One tick later the wheel is spinning.
        assertEquals(Phase.SPINNING, table().getPhase());
    }

    @Test
    void aBettorMoreThanSixBlocksAwayIsRefundedAndAnEmptyTableGoesIdle() {
        bet("alice", RED);
        bet("bob", BLACK);
        game.join("alice", 0.5, 63.5, -5.5, 0, 0); // exactly 6 blocks from the table's centre
        // Bob, 0.1 further away, is past the limit.
        game.join("bob", 0.5, 63.5, -5.6, 0, 0);
        game.tick(21);
        // Alice, at exactly 6, keeps her bet; bob is refunded his chip.
        assertEquals(9, held("alice"));
        assertEquals(10, held("bob"));
        // Only alice's chip is still shown.
        assertEquals(1, shownChips());
        // Alice moves far out of range: she is refunded and, with no bets left, the table goes
        // idle.
        game.join("alice", 10, 64, 0, 0, 0);
        game.tick(20);
        assertEquals(10, held("alice"));
        assertEquals(Phase.IDLE, table().getPhase());
    }

    @Test
    void anAbsentWinnerIsCreditedOnceOnReturnEvenAcrossAReload() {
        // Bob switches to chip_5 so his stakes and returns are counted in one item.
        hold("bob", ModItems.CHIP_5.get());
        bet("bob", RED);
        bet("bob", BLACK);
        bet("bob", GREEN);
        // 110 ticks is past the 100-tick betting window, so the spin is under way when bob logs
        // out.
        game.tick(110);
        game.logout("bob");
        // Settlement happens while he is away; the landed colour is read before the reload.
        game.tick(200);
        Color landed = RouletteLayout.segment(table().currentSegment()).color;
        game.reload();
        game.join("bob", 1.5, 64, -3, 0, 30); // back with an empty inventory
        game.tick(20);
        // His inventory is empty on return, so held shows only the credit: 10 if green landed, 2
        // if red or black did.
        assertEquals(landed == Color.GREEN ? 10 : 2, held("bob"));
        game.tick(60);
        // Further ticks add nothing, so the credit is paid once.
        assertEquals(landed == Color.GREEN ? 10 : 2, held("bob"));
    }

    @Test
    void atMostFiveChipsPerColourAreShownAndAReloadKeepsThem() {
        for (int i = 0; i < 7; i++) {
            bet("alice", RED);
        }
        bet("bob", RED);
        bet("bob", GREEN);
        assertEquals(3, held("alice"));
        // Red shows at most five chips even with eight staked there; bob's one on green makes 6.
        assertEquals(6, shownChips());
        game.reload();
        // After the reload, the shown chips, the betting phase and all three bets (alice red, bob
        // red, bob green) are restored.
        assertEquals(6, shownChips());
        assertEquals(6, table().getVisibleChips().size());
        assertEquals(Phase.BETTING, table().getPhase());
        assertEquals(3, table().getBets().size());
    }
}
