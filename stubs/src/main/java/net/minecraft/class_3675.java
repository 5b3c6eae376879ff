// Stand-in for the game's client (not served by any registry here): input kinds.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** field_1668 is the keyboard. */
    public enum class_307 {
        field_1668
    }
}
