// Stand-in for the game's client (not served by any registry here): a key binding, and the game's key list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** Every key binding of the game; a press of the key in the window counts for each binding of that code. */
    public static final List<class_304> KEYS = new ArrayList<>();

    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** True once for each press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void press() {
        timesPressed++;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCode() {
        return code;
    }

    public class_11900 getCategory() {
        return category;
    }

    /** A category of key bindings. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String getTranslationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
