// Stand-in for the game's client (not served by any registry here): a text whose style can be changed.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private class_124 color;

    class_5250(String text) {
        this.text = text;
    }

    /** Styles the text in a colour; the other formatting codes leave its colour as it is. */
    public class_5250 method_27692(class_124 formatting) {
        if (formatting.method_543()) color = formatting;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public class_124 getColor() {
        return color;
    }

    @Override
    public String toString() {
        return text;
    }
}
