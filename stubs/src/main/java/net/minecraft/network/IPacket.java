// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network;

/** A packet between server and client. */
public interface IPacket<T> {
}
