// Stand-in for the game's client (not served by any registry here): a slider from 0 to 1; a click sets the value
// from its x, then applies it and updates the message.
package net.minecraft;

public abstract class class_357 extends AbstractWidget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void onClick(double mouseX, double mouseY) {
        field_22753 = Math.min(1, Math.max(0, (mouseX - (x + 4)) / (width - 8)));
        method_25344();
        method_25346();
    }

    @Override
    protected void renderBehindMessage(class_332 context) {
        int handle = x + (int) (field_22753 * (width - 8));
        context.method_25294(handle, y, handle + 8, y + height, 0xFFC0C0C0);
    }
}
