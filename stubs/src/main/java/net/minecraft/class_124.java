// Stand-in for the game's client (not served by any registry here): text formatting, the sixteen colours and the
// other formatting codes.
package net.minecraft;

import java.util.Locale;

public enum class_124 {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null),
    BOLD('l', null),
    STRIKETHROUGH('m', null),
    UNDERLINE('n', null),
    ITALIC('o', null),
    RESET('r', null);

    public static final class_124 field_1068 = WHITE;
    public static final class_124 field_1061 = RED;

    private final char code;
    private final Integer color;

    class_124(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The formatting of that name, whatever its case; null when there is none. */
    public static class_124 method_533(String name) {
        for (class_124 formatting : values()) {
            if (formatting.name().equalsIgnoreCase(name)) return formatting;
        }
        return null;
    }

    /** The formatting of a code that follows the section sign, or null. */
    public static class_124 byCode(char code) {
        for (class_124 formatting : values()) {
            if (formatting.code == Character.toLowerCase(code)) return formatting;
        }
        return null;
    }

    public String method_537() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** True for the sixteen colours. */
    public boolean method_543() {
        return color != null;
    }

    /** The colour's RGB; null for the other codes. */
    public Integer method_532() {
        return color;
    }
}
