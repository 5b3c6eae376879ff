// Stand-in for the game's client (not served by any registry here): the draw context, painting ARGB colours with
// their alpha into the frame image, and keeping each text it drew.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** A text as drawn: without formatting codes, at its position, in the ARGB colour it starts in. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    public final BufferedImage image;
    public final List<DrawnText> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    /** Fills the rectangle from (x1, y1) up to, not including, (x2, y2). */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** A horizontal line from x1 to x2, both included. */
    public void method_51738(int x1, int x2, int y, int color) {
        method_25294(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    /** A vertical line between y1 and y2, both left out. */
    public void method_51742(int x, int y1, int y2, int color) {
        method_25294(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color);
    }

    /** Draws the text and returns the x where it ends. */
    public int method_25303(TextRenderer renderer, String text, int x, int y, int color) {
        renderer.draw(graphics, text, x, y, color);
        texts.add(new DrawnText(TextRenderer.strip(text), x, y, TextRenderer.startColor(text, color)));
        return x + renderer.method_1727(text);
    }

    /** Draws the text centred on centerX. */
    public void method_27534(TextRenderer renderer, class_2561 text, int centerX, int y, int color) {
        method_25303(renderer, text.getString(), centerX - renderer.method_1727(text.getString()) / 2, y, color);
    }
}
