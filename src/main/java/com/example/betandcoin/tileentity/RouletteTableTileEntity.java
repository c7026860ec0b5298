/*
 * Runs a server-driven roulette table on which players stake chip items on a colour. The first
 * stake opens a timed betting window. The wheel then spins from the previous result to a random
 * segment, flashes the result and pays the winners. The tick method moves between phases by
 * comparing world time with phaseStart. Every 20 ticks it also refunds bettors who left and hands
 * queued credits to owners who are online again. Bets, displayed chips and credits are written to
 * NBT, and the same tag is sent to clients, which read it to draw the wheel and the chips.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.game.roulette.RouletteLayout;
import com.example.betandcoin.game.roulette.RouletteRules;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.registry.ModTileEntities;
import com.example.betandcoin.util.ChipDelivery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;

public class RouletteTableTileEntity extends TileEntity implements ITickableTileEntity {

    private RouletteRules.Phase phase = RouletteRules.Phase.IDLE;
    /**
     * World game time at which the current phase began; every phase timer is measured from it.
     */
    private long phaseStart;
    private int startSegment;
    /**
     * The spin runs from startSegment to targetSegment; after a round, targetSegment holds the
     * result and becomes the next spin's start.
     */
    private int targetSegment;
    /**
     * One entry per player, colour and chip kind, whose stack count grows by one per placement.
     */
    private final List<Bet> bets = new ArrayList<>();
    /**
     * Single-chip entries used only for display, capped per colour at MAX_VISIBLE_CHIPS across all
     * players.
     */
    private final List<Bet> visibleChips = new ArrayList<>();
    /**
     * Winnings or refunds owed to owners who were offline at payout, merged per owner and chip
     * kind.
     */
    private final List<Bet> credits = new ArrayList<>();
    /**
     * While true, the tick method does nothing.
     */
    public boolean removing;

    public RouletteTableTileEntity() {
        this(ModTileEntities.ROULETTE_TABLE.get());
    }

    public RouletteTableTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public RouletteRules.Phase getPhase() {
        return phase;
    }
    public List<Bet> getBets() {
        return Collections.unmodifiableList(bets);
    }
    public List<Bet> getVisibleChips() {
        return Collections.unmodifiableList(visibleChips);
    }

    public static boolean isChip(ItemStack stack) {
        return !stack.func_190926_b() && (stack.func_77973_b() == ModItems.CHIP_5.get()
            || stack.func_77973_b() == ModItems.CHIP_20.get());
    }

    public boolean placeBet(PlayerEntity player, RouletteRules.Color color, ItemStack held) {
        // Also rejects players beyond 6 blocks of the table centre, per nearby.
        if (field_145850_b == null || field_145850_b.field_72995_K || !isChip(held) || !nearby(player)) {
            return false;
        }
        // Rejects bets while spinning or flashing, and also once the betting window has run out
        // but the tick has not yet switched to SPINNING.
        if (phase == RouletteRules.Phase.SPINNING || phase == RouletteRules.Phase.RESULT_FLASH
            || (phase == RouletteRules.Phase.BETTING && field_145850_b.func_82737_E() - phaseStart >= RouletteRules.BETTING_TICKS)) {
            return false;
        }
        // A bet after a finished round clears that round first and starts a new one.
        if (phase == RouletteRules.Phase.SETTLED_RESULT) {
            reset();
        }

        Bet matching = null;
        for (Bet bet : bets) {
            if (bet.player.equals(player.func_110124_au()) && bet.color == color && sameChips(bet.chips, held)) {
                matching = bet;
                break;
            }
        }
        // An existing matching stake may grow up to MAX_CHIPS_PER_BET. A new entry needs a free
        // slot under MAX_BETS.
        if (matching != null && matching.chips.func_190916_E() >= RouletteRules.MAX_CHIPS_PER_BET
            || matching == null && bets.size() >= RouletteRules.MAX_BETS) {
            return false;
        }
        if (matching == null) {
            ItemStack stake = held.func_77946_l();
            stake.func_190920_e(1);
            bets.add(new Bet(player.func_110124_au(), color, stake));
        } else {
            matching.chips.func_190917_f(1);
        }
        // Runs before held shrinks, because the copy must be taken while held still has its item.
        rememberVisibleChip(player.func_110124_au(), color, held);
        held.func_190918_g(1);
        player.field_71071_by.func_70296_d();
        // Only the first stake of a round starts the betting timer; later stakes do not extend it.
        if (phase == RouletteRules.Phase.IDLE) {
            phase = RouletteRules.Phase.BETTING;
            phaseStart = field_145850_b.func_82737_E();
        }
        sync();
        return true;
    }

    private void rememberVisibleChip(UUID player, RouletteRules.Color color, ItemStack held) {
        int count = 0;
        for (Bet chip : visibleChips) {
            if (chip.color == color) {
                count++;
            }
        }
        // Past the cap the chip is still staked, it just isn't displayed.
        if (count >= RouletteRules.MAX_VISIBLE_CHIPS) {
            return;
        }
        ItemStack chip = held.func_77946_l();
        chip.func_190920_e(1);
        visibleChips.add(new Bet(player, color, chip));
    }

    public int currentSegment() {
        return currentSegment(0);
    }

    /**
     * During a spin, the position is the start segment plus the steps elapsed so far, wrapped at
     * COUNT. partialTicks smooths rendering between ticks. For example, start 5 with 3 elapsed
     * steps gives segment 8, modulo COUNT. Outside a spin it returns the result segment.
     */
    public int currentSegment(float partialTicks) {
        if (phase == RouletteRules.Phase.SPINNING && field_145850_b != null) {
            int total = RouletteRules.totalSteps(startSegment, targetSegment);
            return (startSegment
                + RouletteRules.elapsedSteps(field_145850_b.func_82737_E() - phaseStart + partialTicks, total)
            ) % RouletteLayout.COUNT;
        }
        return targetSegment;
    }

    /**
     * Alternates every 3 ticks of the spin: ticks 0 to 2 give false, ticks 3 to 5 give true, and
     * so on.
     */
    public boolean centerFrame45() {
        return phase == RouletteRules.Phase.SPINNING && field_145850_b != null
            && ((field_145850_b.func_82737_E() - phaseStart) / 3 % 2 != 0);
    }

    /**
     * Spinning always glows. After a spin, the glow blinks in blocks of RESULT_FLASH_TICKS,
     * starting lit.
     */
    public boolean showGlow() {
        return phase == RouletteRules.Phase.SPINNING
            || (phase == RouletteRules.Phase.RESULT_FLASH || phase == RouletteRules.Phase.SETTLED_RESULT)
            && field_145850_b != null && ((field_145850_b.func_82737_E() - phaseStart) / RouletteRules.RESULT_FLASH_TICKS % 2 == 0);
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K || removing) {
            return;
        }
        long now = field_145850_b.func_82737_E();
        // Once a second, credits whose owners are online are delivered and removed; the rest stay
        // queued.
        if (now % 20 == 0 && !credits.isEmpty()) {
            Iterator<Bet> iterator = credits.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                Bet credit = iterator.next();
                ServerPlayerEntity player = player(credit.player);
                if (player != null) {
                    deliver(player, credit.chips);
                    iterator.remove();
                    changed = true;
                }
            }
            if (changed) {
                func_70296_d();
            }
        }
        switch (phase) {
        case BETTING:
            if (now % 20 == 0) {
                Iterator<Bet> iterator = bets.iterator();
                boolean changed = false;
                while (iterator.hasNext()) {
                    Bet bet = iterator.next();
                    // An offline owner has no player, so it counts as not nearby and gets its
                    // stake back at multiplier 1. Its displayed chips are removed with it.
                    if (!nearby(player(bet.player))) {
                        payOrQueue(bet.player, bet.color, bet.chips, 1);
                        iterator.remove();
                        changed = true;
                        visibleChips.removeIf(chip -> chip.player.equals(bet.player)
                            && chip.color == bet.color && sameChips(chip.chips, bet.chips));
                    }
                }
                // If every bettor left, the round returns to idle without spinning.
                if (bets.isEmpty()) {
                    reset();
                    sync();
                    return;
                }
                if (changed) {
                    sync();
                }
            }
            if (now - phaseStart >= RouletteRules.BETTING_TICKS) {
                // The wheel continues from where the last spin stopped.
                startSegment = targetSegment;
                targetSegment = field_145850_b.field_73012_v.nextInt(RouletteLayout.COUNT);
                phase = RouletteRules.Phase.SPINNING;
                phaseStart = now;
                sync();
            }
            break;
        case SPINNING:
            int duration = RouletteRules.duration(RouletteRules.totalSteps(startSegment, targetSegment));
            if (now - phaseStart >= duration) {
                phase = RouletteRules.Phase.RESULT_FLASH;
                // Advances from the planned spin end rather than from now, so the flash pause is
                // not shifted by a late tick.
                phaseStart += duration;
                sync();
            }
            break;
        case RESULT_FLASH:
            if (now - phaseStart >= RouletteRules.RESULT_PAUSE_TICKS) {
                settle();
                sync();
            }
            break;
        case SETTLED_RESULT:
            // The result stays shown until no bettor is within range, checked once a second.
            if (now % 20 == 0 && bets.stream().noneMatch(bet -> nearby(player(bet.player)))) {
                reset();
                sync();
            }
            break;
        default:
            break;
        }
    }

    private void settle() {
        // Prevents paying the same round twice, for example when releaseOnBreak follows a normal
        // settle.
        if (phase == RouletteRules.Phase.SETTLED_RESULT || phase == RouletteRules.Phase.IDLE) {
            return;
        }
        RouletteRules.Color winner = RouletteLayout.segment(targetSegment).color;
        phase = RouletteRules.Phase.SETTLED_RESULT;
        func_70296_d();
        // Winners get stake times totalReturn. Losing chips were already taken at placement. Bets
        // remain listed so SETTLED_RESULT can check who is still near.
        for (Bet bet : bets) {
            if (bet.color == winner) {
                payOrQueue(bet.player, bet.color, bet.chips, winner.totalReturn);
            }
        }
    }

    private void reset() {
        bets.clear();
        visibleChips.clear();
        phase = RouletteRules.Phase.IDLE;
        phaseStart = 0;
    }

    public void releaseOnBreak() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        // A running spin is settled at once with the target already drawn. In BETTING, stakes are
        // refunded. In SETTLED_RESULT, nothing more is owed.
        if (phase == RouletteRules.Phase.SPINNING || phase == RouletteRules.Phase.RESULT_FLASH) {
            settle();
        } else if (phase == RouletteRules.Phase.BETTING) {
            for (Bet bet : bets) {
                payOrQueue(bet.player, bet.color, bet.chips, 1);
            }
        }
        // Runs after settling or refunding, so credits queued by those steps are released too.
        // Owners with no online player get the chips dropped on the table.
        for (Bet credit : credits) {
            deliver(player(credit.player), credit.chips);
        }
        credits.clear();
        reset();
        func_70296_d();
    }

    private void payOrQueue(UUID owner, RouletteRules.Color color, ItemStack stake, int multiplier) {
        ItemStack amount = stake.func_77946_l();
        // For example, a stake of 3 chips at multiplier 2 pays 6.
        amount.func_190920_e(stake.func_190916_E() * multiplier);
        ServerPlayerEntity player = player(owner);
        if (player != null) {
            deliver(player, amount);
        } else {
            for (Bet credit : credits) {
                // Merges into an existing credit with the same owner and chip kind; the merged
                // entry keeps its original colour.
                if (credit.player.equals(owner) && sameChips(credit.chips, amount)) {
                    credit.chips.func_190917_f(amount.func_190916_E());
                    func_70296_d();
                    return;
                }
            }
            credits.add(new Bet(owner, color, amount));
            func_70296_d();
        }
    }

    private static boolean sameChips(ItemStack first, ItemStack second) {
        // Requires the same item and the same NBT tag.
        return ItemStack.func_179545_c(first, second) && ItemStack.func_77970_a(first, second);
    }

    private void deliver(ServerPlayerEntity player, ItemStack amount) {
        if (player != null) {
            ChipDelivery.give(player, amount);
            return;
        }
        // No online owner: drop the chips on top of the table in stack-sized piles.
        int remaining = amount.func_190916_E();
        // Splits the total into piles no larger than the item's maximum stack size. For example,
        // with a maximum of 64, 150 chips drop as 64, 64 and 22.
        while (remaining > 0) {
            ItemStack stack = amount.func_77946_l();
            int count = Math.min(remaining, stack.func_77976_d());
            stack.func_190920_e(count);
            remaining -= count;
            if (!stack.func_190926_b()) {
                ItemEntity dropped = new ItemEntity(field_145850_b,
                    field_174879_c.func_177958_n() + .5, field_174879_c.func_177956_o() + 1.1,
                    field_174879_c.func_177952_p() + .5, stack);
                field_145850_b.func_217376_c(dropped);
            }
        }
    }

    /**
     * Looks the UUID up in the server's online player list; returns null on a client world or for
     * offline owners.
     */
    private ServerPlayerEntity player(UUID id) {
        return field_145850_b instanceof ServerWorld
            ? ((ServerWorld)field_145850_b).func_73046_m().func_184103_al().func_177451_a(id)
            : null;
    }

    /**
     * Alive, in the same world, and within 6 blocks of the block centre, since 36 is the squared
     * distance.
     */
    private boolean nearby(PlayerEntity player) {
        return player != null && player.func_70089_S() && player.field_70170_p == field_145850_b
            && player.func_70092_e(field_174879_c.func_177958_n() + .5, field_174879_c.func_177956_o() + .5,
                field_174879_c.func_177952_p() + .5) <= 36;
    }

    /**
     * Marks the table for saving and issues a block update, so clients receive the update packet
     * built from func_189517_E_.
     */
    private void sync() {
        func_70296_d();
        field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), 3);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        tag.func_74778_a("Phase", phase.name());
        tag.func_74772_a("PhaseStart", phaseStart);
        tag.func_74768_a("StartSegment", startSegment);
        tag.func_74768_a("TargetSegment", targetSegment);
        tag.func_218657_a("Bets", writeBets(bets));
        tag.func_218657_a("Credits", writeBets(credits));
        tag.func_218657_a("VisibleChips", writeBets(visibleChips));
        return tag;
    }

    private static ListNBT writeBets(List<Bet> list) {
        ListNBT tags = new ListNBT();
        for (Bet bet : list) {
            CompoundNBT tag = new CompoundNBT();
            tag.func_186854_a("Player", bet.player);
            tag.func_74778_a("Color", bet.color.name());
            // Saves a one-item stack and keeps the real count in its own int tag. The item tag
            // stores its count as a byte, while stakes and payouts can exceed that.
            ItemStack single = bet.chips.func_77946_l();
            single.func_190920_e(1);
            tag.func_218657_a("Chips", single.func_77955_b(new CompoundNBT()));
            tag.func_74768_a("Count", bet.chips.func_190916_E());
            tags.add(tag);
        }
        return tags;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        try {
            // An unknown or missing phase name loads as IDLE.
            phase = RouletteRules.Phase.valueOf(tag.func_74779_i("Phase"));
        } catch (IllegalArgumentException e) {
            phase = RouletteRules.Phase.IDLE;
        }
        phaseStart = tag.func_74763_f("PhaseStart");
        // floorMod keeps stored segments in 0 to COUNT-1, even for negative or out-of-range
        // values.
        startSegment = Math.floorMod(tag.func_74762_e("StartSegment"), RouletteLayout.COUNT);
        targetSegment = Math.floorMod(tag.func_74762_e("TargetSegment"), RouletteLayout.COUNT);
        readBets(tag.func_150295_c("Bets", 10), bets);
        readBets(tag.func_150295_c("Credits", 10), credits);
        // Rebuilds the display list through rememberVisibleChip so the per-colour cap holds.
        // Without a VisibleChips tag, each bet contributes min(count, MAX_VISIBLE_CHIPS) copies.
        visibleChips.clear();
        List<Bet> display = new ArrayList<>();
        if (tag.func_74764_b("VisibleChips")) {
            readBets(tag.func_150295_c("VisibleChips", 10), display);
        } else {
            display.addAll(bets);
        }
        for (Bet bet : display) {
            for (int i = 0; i < Math.min(bet.chips.func_190916_E(), RouletteRules.MAX_VISIBLE_CHIPS); i++) {
                rememberVisibleChip(bet.player, bet.color, bet.chips);
            }
        }
    }

    private static void readBets(ListNBT tags, List<Bet> list) {
        // Clears the target first, so repeated reads, such as each client update, replace entries
        // rather than adding to them.
        list.clear();
        for (int i = 0; i < tags.size(); i++) {
            CompoundNBT tag = tags.func_150305_b(i);
            // Skips entries without a player UUID or with a non-positive count. The checks below
            // also drop non-chip items and unknown colours.
            if (!tag.func_186855_b("Player") || tag.func_74762_e("Count") <= 0) {
                continue;
            }
            ItemStack chips = ItemStack.func_199557_a(tag.func_74775_l("Chips"));
            chips.func_190920_e(tag.func_74762_e("Count"));
            if (isChip(chips)) {
                try {
                    list.add(new Bet(tag.func_186857_a("Player"),
                        RouletteRules.Color.valueOf(tag.func_74779_i("Color")), chips));
                } catch (IllegalArgumentException ignored) {
                    // Skip entries with an unknown color.
                }
            }
        }
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // Clients receive the full save tag, including bets and credits.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 1, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
        if (packet.func_148857_g() != null) {
            func_230337_a_(func_195044_w(), packet.func_148857_g());
        }
    }

    public AxisAlignedBB getRenderBoundingBox() {
        // Spans a 3 by 3 area around the table and two blocks up, so chips and wheel on the sides
        // are not culled.
        return new AxisAlignedBB(field_174879_c.func_177982_a(-1, 0, -1), field_174879_c.func_177982_a(2, 2, 2));
    }

    /**
     * Holds final references, but the chips stack is changed in place to add or merge counts.
     */
    public static final class Bet {
        public final UUID player;
        public final RouletteRules.Color color;
        public final ItemStack chips;

        private Bet(UUID player, RouletteRules.Color color, ItemStack chips) {
            this.player = player;
            this.color = color;
            this.chips = chips;
        }
    }
}
