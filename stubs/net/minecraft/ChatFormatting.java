// Stand-in for Minecraft's § codes.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    private static final String CODES = "0123456789abcdefklmnor";

    public static ChatFormatting getByCode(char code) {
        // Upper-case codes give null here, whereas Minecraft lower-cases the code first.
        int index = CODES.indexOf(code);
        return index < 0 ? null : values()[index];
    }

    public boolean isColor() { return ordinal() < 16; }
}
