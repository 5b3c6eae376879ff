/*
 * Drives the /timer chat commands through the client and reads each reply from its chat list. All
 * tests share one client, and each starts after a "/timer stop" because the timer's running state
 * lives in static fields of TimerClient that carry over from one test to the next. The say helper
 * checks that a line gets exactly one reply, so a command that answers twice or not at all fails
 * there.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        // Started once for the whole class; null means no config file is written, so the defaults
        // apply.
        client = new Player(null).client;
    }

    @BeforeEach
    void stop() {
        client.sendChatLine("/timer stop");
    }

    private class_2561 say(String line) {
        int before = client.chat.size();
        client.sendChatLine(line);
        assertEquals(before + 1, client.chat.size(), "one reply to " + line);
        return client.chat.get(before);
    }

    @Test
    void commandsReplyAndRefuseWhatTheStateDoesNotAllow() throws InterruptedException {
        assertEquals("Timer started!", say("/timer start").getString());
        // Waits a few milliseconds so the pause has a nonzero elapsed time to keep.
        Thread.sleep(5);
        assertEquals("Timer paused!", say("/timer pause").getString());
        // A second pause is refused because the timer is no longer running, and the refusal is
        // coloured red.
        class_2561 error = say("/timer pause");
        assertEquals("Timer is not running!", error.getString());
        assertEquals(class_124.RED, error.getColor());
        assertEquals("Timer continued!", say("/timer continue").getString());
        assertEquals("Timer is already running!", say("/timer continue").getString());
        // Puts text on the action bar so the check after the stop can see it cleared.
        client.field_1724.method_7353(class_2561.method_43470("shown"), true);
        assertEquals("Timer stopped and reset!", say("/timer stop").getString());
        assertEquals("", client.inGameHud.getOverlayText());
        assertEquals("No paused timer to continue!", say("/timer continue").getString());
    }

    @Test
    void countdownIsStoppedByTheTickAtZero() throws InterruptedException {
        assertEquals("Timer set to 1 minutes (countdown)!", say("/timer time 1").getString());
        // One minute is kept as 1 × 60 × 1000 = 60,000 milliseconds.
        assertEquals(60_000, TimerClient.targetTimeMillis);
        client.tick();
        assertTrue(TimerClient.isRunning);
        // Moving the start a full minute back makes the elapsed time reach the 60,000 ms target,
        // so this tick ends the countdown.
        TimerClient.startTime -= 60_000;
        client.tick();
        assertFalse(TimerClient.isRunning);
        assertTrue(client.render().texts.stream().anyMatch(t -> t.text().equals("00:00.000")), "a finished countdown shows zero");

        // A refused negative value leaves the earlier target untouched.
        assertEquals("Minutes cannot be negative!", say("/timer time -1").getString());
        assertEquals(60_000, TimerClient.targetTimeMillis);
    }

    @Test
    void colourTakesAnyCaseSuggestsTheSixteenColoursAndRefusesOthers() {
        List<String> colours = client.suggest("/timer colour ");
        assertEquals(16, colours.size());
        assertTrue(colours.containsAll(List.of("black", "dark_aqua", "yellow", "white")));
        // Suggestions are filtered by prefix regardless of case: DARK matches the six dark_
        // colours, in the order they are offered.
        assertEquals(List.of("dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "dark_gray"), client.suggest("/timer colour DARK"));

        class_2561 changed = say("/timer colour lIgHt_PuRpLe");
        assertEquals("Timer color changed to light_purple!", changed.getString());
        assertEquals(class_124.LIGHT_PURPLE, changed.getColor());
        assertEquals(class_124.LIGHT_PURPLE, TimerClient.timerColor);

        // Names outside the sixteen suggested colours are refused; the reply upper-cases the typed
        // name and lists the suggestions in the same order, and the colour set before stays.
        for (String bad : new String[] {"pink", "italic"}) {
            assertEquals("Invalid color: " + bad.toUpperCase() + ". Available colors: " + String.join(", ", colours), say("/timer colour " + bad).getString());
        }
        assertEquals(class_124.LIGHT_PURPLE, TimerClient.timerColor);
    }
}
