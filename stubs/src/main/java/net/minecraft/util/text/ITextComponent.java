// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.text;

/**
 * A chat text.
 */
public interface ITextComponent {
    /** The plain text shown. */
    String getString();
}
