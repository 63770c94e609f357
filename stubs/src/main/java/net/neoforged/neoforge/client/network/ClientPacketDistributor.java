// Stand-in for NeoForge's ClientPacketDistributor: sends a payload through its codec to the server handler.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.StandInHost;

public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.SERVER_HANDLERS.get(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(PayloadRegistrar.ServerHandler<T> handler, CustomPacketPayload payload) {
        ByteBuf buffer = Unpooled.buffer();
        handler.codec().encode(buffer, (T) payload);
        // Calls the server handler at once with the host's player; NeoForge sends it over the
        // network.
        handler.handler().handle(handler.codec().decode(buffer), () -> StandInHost.serverPlayer);
    }
}
