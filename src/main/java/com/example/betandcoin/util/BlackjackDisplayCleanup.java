package com.example.betandcoin.util;

import com.example.betandcoin.block.BlackjackTableBlock;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

/**
 * Removes blackjack display entities whose source table is no longer there.
 * Checked server-side every 20 ticks, and only while the table's chunk is loaded.
 */
public final class BlackjackDisplayCleanup {

    private BlackjackDisplayCleanup() {
    }

    /**
     * This runs only on the server, on every 20th tick of the display's life. If the table's chunk
     * is unloaded the display is kept, because the table cannot be checked.
     */
    public static void removeIfSourceMissing(Entity display, @Nullable BlockPos sourceTable) {
        if (sourceTable == null
                || display.field_70128_L
                || display.field_70170_p == null
                || display.field_70170_p.field_72995_K
                || display.field_70173_aa % 20 != 0) {
            return;
        }
        if (!display.field_70170_p.func_175667_e(sourceTable)) {
            return;
        }
        // Any other block at the source position, including air, removes the display.
        if (!(display.field_70170_p.func_180495_p(sourceTable).func_177230_c() instanceof BlackjackTableBlock)) {
            display.func_70106_y();
        }
    }
}
