// Stand-in for the game's client (not served by any registry here): a screen with its widgets; it takes the clicks,
// keys and typed characters while it is open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected TextRenderer field_22793;
    protected class_310 client;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the screen is opened, with the screen's size. */
    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
        focused = null;
    }

    protected <T extends AbstractWidget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    public List<AbstractWidget> children() {
        return children;
    }

    /** Dims the game behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (AbstractWidget widget : children) widget.render(context, field_22793);
    }

    /** The widget under the click takes focus and the click; a click on no widget leaves none focused. */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (focused != null) focused.setFocused(false);
        focused = null;
        for (AbstractWidget widget : List.copyOf(children)) {
            if (widget.isMouseOver(click.comp_4798(), click.comp_4799())) {
                focused = widget;
                widget.setFocused(true);
                widget.onClick(click.comp_4798(), click.comp_4799());
                return true;
            }
        }
        return false;
    }

    /** Esc closes the screen; Backspace erases in the focused text field. */
    public void keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_ESCAPE) method_25419();
        else if (key == GLFW.GLFW_KEY_BACKSPACE && focused instanceof class_342 field) field.eraseLast();
    }

    public void charTyped(char character) {
        if (focused instanceof class_342 field) field.charTyped(character);
    }

    public void method_25419() {
        client.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
