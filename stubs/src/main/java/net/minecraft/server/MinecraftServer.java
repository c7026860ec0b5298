// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.server;

import java.util.Collections;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.server.ServerWorld;

/** The integrated server: one world (the overworld) and its players. */
public class MinecraftServer {
    private final IntegratedGame game;
    private final ServerWorld overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(IntegratedGame game, long seed) {
        this.game = game;
        this.overworld = new ServerWorld(this, seed);
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /** All loaded server worlds: just the overworld. */
    public Iterable<ServerWorld> func_212370_w() {
        return Collections.singletonList(overworld);
    }

    public ServerWorld getOverworld() {
        return overworld;
    }

    /** The game this server runs in (stand-in plumbing). */
    public IntegratedGame getGame() {
        return game;
    }
}
