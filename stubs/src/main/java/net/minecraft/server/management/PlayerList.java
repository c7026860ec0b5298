// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The players online on the server. */
public class PlayerList {
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    @Nullable
    public ServerPlayerEntity func_177451_a(UUID id) {
        for (ServerPlayerEntity player : players) {
            if (player.func_110124_au().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Nullable
    public ServerPlayerEntity getPlayerByUsername(String name) {
        for (ServerPlayerEntity player : players) {
            if (player.getScoreboardName().equals(name)) {
                return player;
            }
        }
        return null;
    }

    public List<ServerPlayerEntity> getPlayers() {
        return new ArrayList<>(players);
    }

    public void addPlayer(ServerPlayerEntity player) {
        players.add(player);
    }

    public void removePlayer(ServerPlayerEntity player) {
        players.remove(player);
    }

    /** Puts the new entity of a respawned player in the old one's place. */
    public void replacePlayer(ServerPlayerEntity old, ServerPlayerEntity replacement) {
        int index = players.indexOf(old);
        if (index < 0) {
            players.add(replacement);
        } else {
            players.set(index, replacement);
        }
    }
}
