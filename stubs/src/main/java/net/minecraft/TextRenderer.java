// Stand-in for the game's client (not served by any registry here): the text renderer, drawing with a monospaced
// font; a section sign and a code change the colour of what follows.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class TextRenderer {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    /** The width of the text as drawn, without its formatting codes. */
    public int method_1727(String text) {
        return metrics.stringWidth(strip(text));
    }

    public static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    /** The ARGB colour that the text starts in: that of a leading colour code, with the given alpha. */
    public static int startColor(String text, int color) {
        return text.length() > 1 && text.charAt(0) == '\u00a7' ? afterCode(text.charAt(1), color, color) : color;
    }

    /** The colour after a formatting code: a colour code's RGB with the base alpha, the base after a reset. */
    private static int afterCode(char code, int current, int base) {
        class_124 formatting = class_124.byCode(code);
        if (formatting == class_124.RESET) return base;
        return formatting != null && formatting.method_543() ? (base & 0xFF000000) | formatting.method_532() : current;
    }

    void draw(Graphics2D g, String text, int x, int y, int color) {
        g.setFont(FONT);
        int current = color;
        StringBuilder run = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            boolean code = i < text.length() - 1 && text.charAt(i) == '\u00a7';
            if (i == text.length() || code) {
                g.setColor(new Color(current, true));
                g.drawString(run.toString(), x, y + metrics.getAscent() - 1);
                x += metrics.stringWidth(run.toString());
                run.setLength(0);
                if (code) current = afterCode(text.charAt(++i), current, color);
            } else {
                run.append(text.charAt(i));
            }
        }
    }
}
