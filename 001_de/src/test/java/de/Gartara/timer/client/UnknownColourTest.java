/*
 * Starts the client with a saved colour name that matches no colour and checks that the timer
 * colour falls back to class_124.field_1068.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_124;
import org.junit.jupiter.api.Test;

class UnknownColourTest {
    @Test
    void anUnknownSavedColourFallsBackToWhite() throws Exception {
        new Player("{\"colorName\": \"no_such_colour\"}");
        assertEquals(class_124.field_1068, TimerClient.timerColor);
    }
}
