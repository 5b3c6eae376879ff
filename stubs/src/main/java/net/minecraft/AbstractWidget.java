// Stand-in for the game's client (not served by any registry here): what the screen's widgets share: a box, a
// message, focus, a click and a plain look.
package net.minecraft;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public boolean method_25370() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * The game's widget also requires it to be active and visible, but this stub checks the box
     * only.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick(double mouseX, double mouseY);

    protected void renderBehindMessage(class_332 context) {
    }

    public void render(class_332 context, TextRenderer renderer) {
        context.method_25294(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        renderBehindMessage(context);
        context.method_27534(renderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
