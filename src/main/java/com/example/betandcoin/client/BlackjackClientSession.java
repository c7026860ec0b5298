/*
 * Keeps the client's current blackjack table position and seat slot in static state, set by open
 * and cleared by either clear overload.
 */
package com.example.betandcoin.client;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;

public final class BlackjackClientSession
{
    @Nullable
    private static BlockPos tablePos;

    /**
     * -1 means no seat; isActive needs a non-null table and a slot of zero or more.
     */
    private static int slotIndex = -1;

    private BlackjackClientSession()
    {
    }

    public static void open(BlockPos newTablePos, int newSlotIndex)
    {
        tablePos = newTablePos.func_185334_h();
        slotIndex = newSlotIndex;
    }

    public static void clear()
    {
        tablePos = null;
        slotIndex = -1;
    }

    /**
     * With no session, equals against null is false, so nothing changes.
     */
    public static void clear(BlockPos sourceTable)
    {
        if (sourceTable.equals(tablePos))
        {
            clear();
        }
    }

    public static boolean isActive()
    {
        return tablePos != null && slotIndex >= 0;
    }

    @Nullable
    public static BlockPos getTablePos()
    {
        return tablePos;
    }

    public static int getSlotIndex()
    {
        return slotIndex;
    }
}
