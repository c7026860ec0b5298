// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.client.event;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

/** Events of the local player's connection, posted on MinecraftForge.EVENT_BUS. */
public class ClientPlayerNetworkEvent extends Event {
    private final ClientPlayerEntity player;

    public ClientPlayerNetworkEvent(ClientPlayerEntity player) {
        this.player = player;
    }

    /** The local player (may be null). */
    public ClientPlayerEntity getPlayer() {
        return player;
    }

    /** The local player left the world. */
    public static class LoggedOutEvent extends ClientPlayerNetworkEvent {
        public LoggedOutEvent(ClientPlayerEntity player) {
            super(player);
        }
    }

    /** The local player was replaced by a new one (respawn); getPlayer() is the new one. */
    public static class RespawnEvent extends ClientPlayerNetworkEvent {
        public RespawnEvent(ClientPlayerEntity newPlayer) {
            super(newPlayer);
        }
    }
}
