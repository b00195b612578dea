/*
 * Carries a player's wanted stars, jailed flag and crime text from server to client, keyed by the
 * strictlaws:wanted_sync id.
 */
package com.eltalor.strictlaws.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: the player's current wanted stars, jailed flag, and current crime. */
public record WantedSyncPayload(int wanted, boolean jailed, String crime) implements CustomPacketPayload {
    public static final Type<WantedSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("strictlaws", "wanted_sync"));

    /**
     * Encodes and decodes the fields in the same order: var-int, boolean, UTF-8 string, then calls
     * the record constructor. Reordering one list without the other would misread packets. A star
     * count such as 5 fits in a single var-int byte.
     */
    public static final StreamCodec<ByteBuf, WantedSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, WantedSyncPayload::wanted,
            ByteBufCodecs.BOOL, WantedSyncPayload::jailed,
            ByteBufCodecs.STRING_UTF8, WantedSyncPayload::crime,
            WantedSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
