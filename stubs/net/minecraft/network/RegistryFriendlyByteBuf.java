// Stand-in for Minecraft's packet buffer, as far as the payload codecs need it.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
