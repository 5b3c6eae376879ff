// Stand-in for the game's client (not served by any registry here): a one-line text field; a click focuses it and
// typed characters go into it, and each change of its text is handed to its listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends AbstractWidget {
    private String text = "";
    private Consumer<String> listener = text -> { };

    public class_342(TextRenderer renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text;
        listener.accept(text);
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    public void charTyped(char character) {
        method_1852(text + character);
    }

    public void eraseLast() {
        if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public void render(class_332 context, TextRenderer renderer) {
        context.method_25294(x, y, x + width, y + height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        context.method_25303(renderer, text + (method_25370() ? "_" : ""), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
