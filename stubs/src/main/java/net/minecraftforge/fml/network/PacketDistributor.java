// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.network;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;

/** Chooses who gets a packet. */
public class PacketDistributor<T> {
    /** The one player given by the supplier. */
    public static final PacketDistributor<ServerPlayerEntity> PLAYER =
        new PacketDistributor<>(supplier -> Collections.singletonList(supplier.get()), NetworkDirection.PLAY_TO_CLIENT);

    private final Function<Supplier<T>, List<ServerPlayerEntity>> players;
    private final NetworkDirection direction;

    public PacketDistributor(Function<Supplier<T>, List<ServerPlayerEntity>> players, NetworkDirection direction) {
        this.players = players;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(players.apply(input), direction);
    }

    /** The receivers of one send. */
    public static class PacketTarget {
        private final List<ServerPlayerEntity> players;
        private final NetworkDirection direction;

        PacketTarget(List<ServerPlayerEntity> players, NetworkDirection direction) {
            this.players = players;
            this.direction = direction;
        }

        /** Stand-in plumbing. */
        public List<ServerPlayerEntity> getPlayers() {
            return players;
        }

        public NetworkDirection getDirection() {
            return direction;
        }
    }
}
