// Stand-in for NeoForge's PayloadRegistrar: keeps each server-bound payload's codec and handler by type.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, ServerHandler<?>> SERVER_HANDLERS = new LinkedHashMap<>();

    /**
     * Ignores the version and returns this registrar; NeoForge uses the version to check that both
     * sides match.
     */
    public PayloadRegistrar versioned(String version) {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
                                                                         StreamCodec<ByteBuf, T> codec,
                                                                         IPayloadHandler<T> handler) {
        SERVER_HANDLERS.put(type, new ServerHandler<>(codec, handler));
        return this;
    }

    public record ServerHandler<T>(StreamCodec<ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
