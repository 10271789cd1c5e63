// Stand-in for Minecraft's sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * Minecraft's holder wraps a SoundEvent, not its Identifier.
     */
    public static final Holder<Identifier> NOTE_BLOCK_PLING =
            new Holder<>(Identifier.fromNamespaceAndPath("minecraft", "block.note_block.pling"));

    public record Holder<T>(T value) {
    }
}
