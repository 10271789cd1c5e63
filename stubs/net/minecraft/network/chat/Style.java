// Stand-in for Minecraft's text style: the names of its colour and formats.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(String color, String formats) {
    public static final Style EMPTY = new Style("", "");

    public Style applyLegacyFormat(ChatFormatting formatting) {
        String name = " " + formatting.name().toLowerCase();
        return formatting.isColor() ? new Style(name, formats) : new Style(color, formats.replace(name, "") + name);
    }

    public String toString() { return (color + formats).trim(); }
}
