// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.api.distmarker;

/** The physical side a class or subscriber is meant for. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
