// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util;

/** A value with a lower-case name, as stored in block states and JSON. */
public interface IStringSerializable {
    /** The lower-case name of this value. */
    String func_176610_l();
}
