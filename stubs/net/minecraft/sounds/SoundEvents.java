// Stand-in for Minecraft's sound events: the one the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING =
            new Holder<>(new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.note_block.pling")));

    public record Holder<T>(T value) {
    }
}
