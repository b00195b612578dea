/*
 * Registers one server-to-client payload during payload registration and routes it into client
 * state. The server calls sendWanted to push a player's wanted stars, jailed flag and crime. The
 * client handler passes those three values to ClientWantedState.update. Both sides register under
 * VERSION, so peers with different version strings do not agree on this payload.
 */
package com.eltalor.strictlaws.network;

import com.eltalor.strictlaws.client.ClientWantedState;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers custom network payloads. Minimal: one S2C payload that syncs wanted/jailed/crime to the client. */
@EventBusSubscriber(modid = "strictlaws", bus = EventBusSubscriber.Bus.MOD)
public final class Network {
    private static final String VERSION = "1";

    private Network() {
    }

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);
        registrar.playToClient(WantedSyncPayload.TYPE, WantedSyncPayload.STREAM_CODEC, Network::handleWanted);
    }

    /**
     * The handler ignores the context and only copies the three record fields into the client
     * state.
     */
    private static void handleWanted(WantedSyncPayload msg, IPayloadContext ctx) {
        ClientWantedState.update(msg.wanted(), msg.jailed(), msg.crime());
    }

    /** Server -> the given player: tell their client what their wanted state is. */
    public static void sendWanted(ServerPlayer p, int wanted, boolean jailed, String crime) {
        // Sends only to p; other players' clients never receive this player's state.
        PacketDistributor.sendToPlayer(p, new WantedSyncPayload(wanted, jailed, crime));
    }
}
