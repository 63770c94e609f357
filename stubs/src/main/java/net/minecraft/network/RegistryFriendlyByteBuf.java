// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer type of game-state stream codecs.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
