// Stand-in for Fabric API's client networking: sends a payload through its codec to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static boolean canSend(CustomPacketPayload.Type<?> type) { return ServerPlayNetworking.RECEIVERS.containsKey(type); }

    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) PayloadTypeRegistry.CODECS.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        // Hands the payload to the server receiver within this call, where Fabric API sends it
        // over the connection.
        ServerPlayNetworking.RECEIVERS.get(payload.type())
                .receive(codec.decode(buffer), new ServerPlayNetworking.Context(Minecraft.getInstance().player.serverPlayer));
    }
}
