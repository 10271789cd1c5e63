// Stand-in for Minecraft's text style.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, Set.of());

    public Style applyLegacyFormat(ChatFormatting formatting) {
        if (formatting.isColor()) { return new Style(formatting, formats); }
        Set<ChatFormatting> added = EnumSet.of(formatting);
        added.addAll(formats);
        return new Style(color, added);
    }

    public String toString() {
        return Stream.concat(Stream.ofNullable(color), formats.stream())
                .map(formatting -> formatting.name().toLowerCase()).collect(Collectors.joining(" "));
    }
}
