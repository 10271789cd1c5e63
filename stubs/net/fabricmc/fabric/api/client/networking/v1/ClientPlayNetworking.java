// Stand-in for Fabric API's client payload sender.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return ServerPlayNetworking.RECEIVERS.containsKey(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload) {
        StreamCodec codec = PayloadTypeRegistry.CODECS.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        ((ServerPlayNetworking.PlayPayloadHandler) ServerPlayNetworking.RECEIVERS.get(payload.type())).receive(
                (CustomPacketPayload) codec.decode(buffer),
                new ServerPlayNetworking.Context(Minecraft.getInstance().player.serverPlayer));
    }
}
