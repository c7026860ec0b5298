/*
 * Sets up the mod's one network channel and binds the two blackjack packets to it, each with its
 * encoder, decoder, handler and allowed direction. register gives out ids in the order of its
 * calls.
 */
package com.example.betandcoin.network;

import java.util.Optional;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both accept checks compare with this string, so a client and a server connect on this
     * channel only if both send "2".
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("bet_and_coin", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    /**
     * Counts up from 0, so the gesture packet gets id 0 and the session packet gets id 1. Changing
     * the order of the calls below changes these ids on the wire.
     */
    private static int nextPacketId = 0;

    private ModNetwork() {
    }

    /**
     * Registers the gesture packet first, then the session packet; the two sides of a connection
     * must agree on this order.
     */
    public static void register() {
        CHANNEL.registerMessage(
            nextPacketId++,
            BlackjackGesturePacket.class,
            BlackjackGesturePacket::encode,
            BlackjackGesturePacket::decode,
            BlackjackGesturePacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
            nextPacketId++,
            BlackjackSessionPacket.class,
            BlackjackSessionPacket::encode,
            BlackjackSessionPacket::decode,
            BlackjackSessionPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}
