/*
 * Client-to-server message carrying the player inventory index of the advanced shulker box that a
 * right-click with a non-box carried stack targets.
 */
package org.NORVERIO.advanced_shulker_box;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record InsertIntoShulkerPayload(int slotIndex) implements CustomPacketPayload {
    public static final Type<InsertIntoShulkerPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("advanced_shulker_box", "insert_shulker"));
    /**
     * VAR_INT keeps small indices short: any slot index below 128 encodes in a single byte.
     */
    public static final StreamCodec<ByteBuf, InsertIntoShulkerPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, InsertIntoShulkerPayload::slotIndex,
            InsertIntoShulkerPayload::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
