// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity.player;

/** What a player may do; here only whether it is in creative mode. */
public class PlayerAbilities {
    public boolean field_75098_d;
}
