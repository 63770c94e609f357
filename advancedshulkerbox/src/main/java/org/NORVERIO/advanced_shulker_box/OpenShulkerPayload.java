/*
 * Client-to-server message naming the player inventory index of the advanced shulker box to open,
 * sent when it is right-clicked with an empty cursor.
 */
package org.NORVERIO.advanced_shulker_box;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OpenShulkerPayload(int slotIndex) implements CustomPacketPayload {
    /**
     * Its own identifier keeps it apart from the insert message, which has the same single-int
     * layout.
     */
    public static final Type<OpenShulkerPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("advanced_shulker_box", "open_shulker"));
    public static final StreamCodec<ByteBuf, OpenShulkerPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, OpenShulkerPayload::slotIndex,
            OpenShulkerPayload::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
