/*
 * Defines the mod's creative tab, whose icon is a five-value chip item.
 */
package com.example.betandcoin.registry;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;

public final class ModItemGroups {
    public static final ItemGroup BET_AND_COIN = new ItemGroup("bet_and_coin") {
        @Override
        public ItemStack func_78016_d() {
            // get runs only when the icon is built, so CHIP_5 must already be registered by then.
            return new ItemStack(ModItems.CHIP_5.get());
        }
    };

    private ModItemGroups() {
    }
}
