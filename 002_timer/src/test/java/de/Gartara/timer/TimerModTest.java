/*
 * Runs the mod in a freshly started client and drives it by chat lines, client ticks and frames.
 * Standard error is captured during start so the initialization message can be checked. Before
 * each test the timer is stopped and a tick is run, so no state or action bar text is left from
 * the previous test, and say checks that each command gets exactly one chat reply. The running and
 * countdown tests read the action bar after a tick and look for the same text in a rendered frame.
 */
package de.Gartara.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Gartara.timer.client.TimerClient;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInClient;

/** The mod started in the stand-in client, driven as a player would: chat lines, ticks and frames. */
class TimerModTest {
    /**
     * Holds what was printed to standard error while the client started.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static class_310 client;

    @BeforeAll
    static void start() {
        PrintStream err = System.err;
        System.setErr(new PrintStream(LOG, true));
        try {
            client = StandInClient.start();
        } finally {
            System.setErr(err);
        }
    }

    @BeforeEach
    void stop() {
        client.sendChatLine("/timer stop");
        // A tick after stopping lets the tick handler see the stopped state before the test
        // begins.
        client.tick();
    }

    private class_2561 say(String line) {
        int before = client.chat.size();
        client.sendChatLine(line);
        assertEquals(before + 1, client.chat.size(), "one reply to " + line);
        return client.chat.get(before);
    }

    private String actionBar() {
        return client.inGameHud.getOverlayText();
    }

    @Test
    void startRunsTheClientEntrypointAndRegistersTimer() {
        assertTrue(LOG.toString().contains("TimerClient initialized for action bar display!"), LOG.toString());
        // The root suggestions show timer as the only registered command.
        assertEquals(List.of("timer"), client.suggest("/"));
    }

    @Test
    void commandsReplyAndRefuseWhatTheStateDoesNotAllow() throws InterruptedException {
        assertEquals("Timer started!", say("/timer start").getString());
        // A short wait so the pause records a positive time.
        Thread.sleep(5);
        assertEquals("Timer paused!", say("/timer pause").getString());
        class_2561 error = say("/timer pause");
        assertEquals("Timer is not running!", error.getString());
        assertEquals(class_124.RED, error.getColor());
        assertEquals("Timer continued!", say("/timer continue").getString());
        assertEquals("Timer is already running!", say("/timer continue").getString());
        // A tick writes the running time to the action bar, which the stop must then clear.
        client.tick();
        assertFalse(actionBar().isEmpty());
        assertEquals("Timer stopped and reset!", say("/timer stop").getString());
        assertEquals("", actionBar());
        assertEquals("No paused timer to continue!", say("/timer continue").getString());
    }

    @Test
    void runningTimerCountsUpOnTheActionBarAndIsClearedWhenStopped() throws InterruptedException {
        say("/timer start");
        // After 1.1 seconds the tick shows 00:01 followed by three digits of milliseconds.
        Thread.sleep(1100);
        client.tick();
        assertTrue(actionBar().matches("00:01\\.\\d{3}"), actionBar());
        // The action bar text is also drawn in a rendered frame.
        assertTrue(client.render().texts.stream().anyMatch(t -> t.text().equals(actionBar())));
        say("/timer stop");
        client.tick();
        assertEquals("", actionBar());
    }

    @Test
    void countdownShowsTheRemainingTimeInItsColourAndFinishesAtZero() throws InterruptedException {
        // Green is set first so the countdown's colour can be checked on the drawn action bar.
        say("/timer colour green");
        assertEquals("Timer set to 1 minutes (countdown)!", say("/timer time 1").getString());
        Thread.sleep(5);
        client.tick();
        // Just after a one-minute countdown starts, the remaining time is under a minute, so it
        // reads 00:59 and milliseconds.
        assertTrue(actionBar().matches("00:59\\.\\d{3}"), actionBar());
        assertEquals(0xFF55FF55, client.render().texts.stream().filter(t -> t.text().equals(actionBar())).findFirst().orElseThrow().color());

        // Moving the start a minute back makes the remaining time reach zero, so this tick
        // finishes the countdown, posts a red chat line and clears the action bar.
        TimerClient.startTime -= 60_000;
        client.tick();
        class_2561 finished = client.chat.get(client.chat.size() - 1);
        assertEquals("Timer finished!", finished.getString());
        assertEquals(class_124.RED, finished.getColor());
        assertEquals("", actionBar());
        // A further tick leaves the action bar empty, so a finished countdown is not shown again.
        client.tick();
        assertEquals("", actionBar());
    }

    @Test
    void timeRefusesNegativeAndNonNumericMinutes() {
        assertEquals("Minutes cannot be negative!", say("/timer time -5").getString());
        // A word that is not an integer is refused with the parser's message, and neither refused
        // input starts the timer.
        assertEquals("Invalid integer 'five'", say("/timer time five").getString());
        assertFalse(TimerClient.isRunning);
    }

    @Test
    void colourTakesAnyCaseSuggestsTheSixteenColoursAndRefusesOthers() {
        List<String> colours = client.suggest("/timer colour ");
        assertEquals(16, colours.size());
        assertTrue(colours.containsAll(List.of("black", "dark_blue", "gold", "light_purple", "white")));
        // Suggestions are filtered by the typed prefix: g gives the three colours that start with
        // g.
        assertEquals(List.of("gold", "gray", "green"), client.suggest("/timer colour g"));

        // Mixed case is accepted, and the reply names the colour in lower case and is drawn in it.
        class_2561 changed = say("/timer colour DaRk_Red");
        assertEquals("Timer color changed to dark_red!", changed.getString());
        assertEquals(class_124.DARK_RED, changed.getColor());
        assertEquals(class_124.DARK_RED, TimerClient.timerColor);

        // Names outside the sixteen suggested colours are refused with the typed name upper-cased,
        // and the colour set before stays.
        for (String bad : new String[] {"pink", "bold"}) {
            assertEquals("Invalid color: " + bad.toUpperCase() + ". Available colors: " + String.join(", ", colours), say("/timer colour " + bad).getString());
        }
        assertEquals(class_124.DARK_RED, TimerClient.timerColor);
    }

    @Test
    void datagenRunsTheEmptyPack() {
        // Datagen runs the mod's generator, whose single pack has no providers and writes no
        // files.
        assertEquals(List.of("de.Gartara.timer.client.TimerDataGenerator:", "Pack 1 of timer: no data providers, no files written"),
                FabricLoader.getInstance().runDatagen());
    }
}
