// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network;

/** One end of the connection between the integrated server and its client. */
public class NetworkManager {
    private final boolean clientSide;

    public NetworkManager(boolean clientSide) {
        this.clientSide = clientSide;
    }
}
