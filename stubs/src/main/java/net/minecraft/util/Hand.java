// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util;

public enum Hand {
    MAIN_HAND,
    OFF_HAND
}
