// Stand-in for Minecraft's stream codec.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    /**
     * Encodes nothing in this stub.
     */
    default void encode(B buffer, V value) {
    }

    static <B, V> StreamCodec<B, V> unit(V instance) { return buffer -> instance; }
}
