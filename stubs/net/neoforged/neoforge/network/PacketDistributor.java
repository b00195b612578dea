/* Stand-in for the loader (NeoForge 21.1): only the members the mod calls. */
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends payloads: each is written with its codec, read back and handed to the registered client handler. */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        PayloadRegistrar.Registration reg = PayloadRegistrar.toClient(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        reg.codec().encode(buf, payload);
        reg.handler().handle(reg.codec().decode(buf), new IPayloadContext() { });
        for (CustomPacketPayload p : more) sendToPlayer(player, p);
    }
}
