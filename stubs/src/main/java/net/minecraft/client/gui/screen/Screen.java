// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.gui.screen;

/**
 * A GUI screen. The stand-in game never opens one, so Minecraft.field_71462_r stays null.
 */
public abstract class Screen {
    protected Screen() {
    }
}
