/*
 * Works the timer's config screen as a player would, finding each button by the text the frame
 * draws for it, clicking its middle, typing and dragging, then checking TimerClient's static
 * state, TimerHud's positions and the saved config file. Before each test the timer is stopped,
 * the config, colour and positions are reset and a fresh screen is opened, since all of these are
 * static and outlive a test. Because a click finds the first text with a given label, a label
 * shown twice is reached the second time only after the first one has changed.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import net.minecraft.class_124;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config screen on an 854x480 window: clicks on its texts, keys and drags through the window. */
class ConfigScreenTest {
    private static Player player;
    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        player = new Player(null);
        client = player.client;
    }

    @BeforeEach
    void openWithDefaults() {
        client.sendChatLine("/timer stop");
        TimerClient.config = new TimerConfig();
        TimerClient.timerColor = class_124.WHITE;
        // The timer starts at (10, 10) and the clock at (10, 30); the drag and reset tests measure
        // from these.
        TimerHud.x = TimerHud.y = TimerHud.clockX = 10;
        TimerHud.clockY = 30;
        client.method_1507(new TimerConfigScreen());
    }

    /**
     * Parses the file the mod wrote, so a test sees what was saved rather than what is in memory.
     */
    private JsonObject saved() throws Exception {
        return JsonParser.parseString(player.config()).getAsJsonObject();
    }

    @Test
    void startAfterAStoppedCountdownCountsUpAndPauseResumeKeepTheTime() throws InterruptedException {
        client.sendChatLine("/timer time 1");
        // Stopping a countdown from the screen also zeroes its target.
        player.click("Stop");
        assertFalse(TimerClient.isRunning);
        assertEquals(0, TimerClient.targetTimeMillis);
        player.click("Start");
        // Start closes the screen; with the target back at zero the following tick keeps the timer
        // counting up instead of ending it as a countdown.
        assertNull(client.field_1755);
        client.tick();
        assertTrue(TimerClient.isRunning, "not taken for a finished countdown");
        assertFalse(TimerClient.isCountingDown);

        client.method_1507(new TimerConfigScreen());
        // A short wait makes the paused time positive.
        Thread.sleep(5);
        player.click("Pause");
        assertFalse(TimerClient.isRunning);
        long paused = TimerClient.pausedTime;
        assertTrue(paused > 0);
        player.click("Resume");
        assertTrue(TimerClient.isRunning);
        assertNull(client.field_1755);
        // Resume moves the start back by the paused time, so the elapsed time carries on from
        // where it stopped.
        assertTrue(System.currentTimeMillis() - TimerClient.startTime >= paused);
    }

    @Test
    void setCountdownTakesTheTypedMinutesAndIgnoresOtherText() {
        // The minutes field shows its default 1; clicking it focuses it so the keys below edit it.
        player.click("1");
        player.xdotool("key", "BackSpace");
        player.xdotool("type", "3");
        // 3 minutes becomes 3 × 60,000 = 180,000 ms, and the countdown starts with the screen
        // closed.
        player.click("Set Countdown");
        assertNull(client.field_1755);
        assertTrue(TimerClient.isRunning && TimerClient.isCountingDown);
        assertEquals(180_000, TimerClient.targetTimeMillis);

        client.method_1507(new TimerConfigScreen());
        player.click("1");
        // Typing after the 1 gives text that is not a whole number, so Set Countdown keeps the
        // screen open and the earlier target.
        player.xdotool("type", "x");
        player.click("Set Countdown");
        assertNotNull(client.field_1755);
        assertEquals(180_000, TimerClient.targetTimeMillis);
    }

    @Test
    void colourListsSetTheSixColours() {
        // a list's button shows its colour, so once the timer's three are chosen the next three buttons are the clock's
        List<String> buttons = List.of("Text: WHITE", "BG: BLACK", "Border: WHITE", "Text: WHITE", "BG: BLACK", "Border: WHITE");
        List<String> choices = List.of("GOLD", "DARK_RED", "YELLOW", "AQUA", "BLUE", "GREEN");
        for (int i = 0; i < 6; i++) {
            player.click(buttons.get(i));
            player.click(choices.get(i));
        }
        TimerConfig config = TimerClient.config;
        assertEquals(class_124.GOLD, TimerClient.timerColor);
        assertEquals(List.of("dark_red", "yellow", "aqua", "blue", "green"), List.of(config.backgroundColorName, config.borderColorName,
                config.clockColorName, config.clockBackgroundColorName, config.clockBorderColorName));
        // The chosen colour's name now labels its button.
        assertEquals("Text: GOLD", player.find("Text: GOLD").text());
    }

    @Test
    void togglesFormatCyclesAndOpacitySliders() {
        // Each toggle shows its current state, so once the timer's BG: ON has turned into BG: OFF
        // the second click finds the clock's; the same holds for Borderless.
        player.click("BG: ON");
        player.click("BG: ON");
        player.click("Borderless: OFF");
        player.click("Borderless: OFF");
        player.click("Clock: OFF");
        TimerConfig config = TimerClient.config;
        assertEquals(List.of(false, false, true, true, true),
                List.of(config.showBackground, config.clockShowBackground, config.borderless, config.clockBorderless, config.showClock));

        // The format button shows the current format and advances on each click: from mm:ss.ms (1)
        // the clicks go to d:h:m:s (2), ss.ms (3), mm:ss (0) and back to 1.
        for (String label : List.of("mm:ss.ms", "d:h:m:s", "ss.ms", "mm:ss")) {
            player.click(label);
        }
        assertEquals(1, config.timeFormat);
        // The clock's button starts at HH:mm:ss (0); two clicks reach h:m:s a (2) and a third
        // wraps to 0.
        player.click("HH:mm:ss");
        player.click("HH:mm");
        assertEquals(2, config.clockTimeFormat);
        player.click("h:m:s a");
        assertEquals(0, config.clockTimeFormat);

        // a slider spans x 327 to 477 and takes its value from 331 to 469; 402 is the middle
        client.mouseClicked(402, player.find("Opacity: 40%").y() + 4);
        // Half of the 0 to 255 range: 50% of 255 is 127.5, kept as 127, and both the slider label
        // and the number field beside it follow.
        assertEquals(127, config.backgroundOpacity);
        assertEquals("Opacity: 50%", player.find("Opacity: 50%").text());
        assertEquals("50", player.find("50").text());
        // The timer's slider now reads 50%, so this finds the clock's; a click left of where
        // values start gives 0.
        client.mouseClicked(327, player.find("Opacity: 40%").y() + 4);
        assertEquals(0, config.clockBackgroundOpacity);
        assertEquals("0", player.find("0").text());
        player.click("50");
        player.xdotool("key", "BackSpace", "BackSpace");
        player.xdotool("type", "75");
        // 75% of 255 is 191.25, kept as 191.
        assertEquals(191, config.backgroundOpacity, "a typed percentage is applied");
    }

    /**
     * Presses, moves and releases the left button through the X display, drawing a frame after
     * each step so the screen handles the press, the move and the release in order.
     */
    private void drag(int fromX, int fromY, int toX, int toY) {
        String window = player.window();
        player.xdotool("mousemove", "--window", window, Integer.toString(fromX), Integer.toString(fromY));
        player.xdotool("mousedown", "1");
        client.render();
        player.xdotool("mousemove", "--window", window, Integer.toString(toX), Integer.toString(toY));
        client.render();
        player.xdotool("mouseup", "1");
        client.render();
    }

    @Test
    void moveTimerAndClockByDraggingAndSaveWithDone() throws Exception {
        player.click("Move Timer");
        drag(15, 15, 200, 150);
        assertEquals(List.of(170, 145), List.of(TimerHud.x, TimerHud.y));
        // Done leaves move mode and saves, so the new x is already in the file.
        player.click("\u2714 DONE");
        assertEquals(170, saved().get("x").getAsInt());

        player.click("Move Clock");
        drag(300, 300, 310, 310);
        assertEquals(List.of(10, 30), List.of(TimerHud.clockX, TimerHud.clockY), "a drag starting off the clock does not move it");
        // This drag starts on the clock at (10, 30), so unlike the one before it moves it.
        drag(15, 35, 400, 300);
        assertEquals(List.of(370, 295), List.of(TimerHud.clockX, TimerHud.clockY));
        player.click("\u2714 DONE");
        assertEquals(295, saved().get("clockY").getAsInt());
        // After Done the main screen is back with its Move Timer button.
        assertNotNull(player.find("Move Timer"));
    }

    @Test
    void positionButtonsAndResetsPlaceAndSave() throws Exception {
        List<String> labels = List.of("Top Left", "Top Right", "Bottom Left", "Bottom Right");
        // Expected positions for each corner on the 854x480 window, the same for timer and clock.
        List<List<Integer>> places = List.of(List.of(2, 5), List.of(769, 10), List.of(2, 450), List.of(769, 450));
        for (int i = 0; i < 4; i++) {
            player.click("Timer: " + labels.get(i));
            assertEquals(places.get(i), List.of(TimerHud.x, TimerHud.y));
            player.click("Clock: " + labels.get(i));
            assertEquals(places.get(i), List.of(TimerHud.clockX, TimerHud.clockY));
        }
        // Each corner button saves at once: the last one, Bottom Right, left clockY at 450 in the
        // file.
        assertEquals(450, saved().get("clockY").getAsInt());
        player.click("Reset Timer");
        player.click("Reset Clock");
        // Both resets go to the Top Left position (2, 5), not to the (10, 10) and (10, 30) set
        // before the test.
        assertEquals(List.of(2, 5, 2, 5), List.of(TimerHud.x, TimerHud.y, TimerHud.clockX, TimerHud.clockY));
        assertEquals(5, saved().get("clockY").getAsInt());
    }

    @Test
    void doneAndEscSaveEverySetting() throws Exception {
        // Clicking Clock: OFF turns the clock on; Done closes the screen and saves that together
        // with the red text colour.
        player.click("Clock: OFF");
        player.click("Text: WHITE");
        player.click("RED");
        player.click("Done");
        assertNull(client.field_1755);
        assertTrue(saved().get("showClock").getAsBoolean());
        assertEquals("red", saved().get("colorName").getAsString());

        client.method_1507(new TimerConfigScreen());
        player.click("Clock: ON");
        // Escape also closes the screen and saves, here with the clock turned back off.
        player.xdotool("key", "Escape");
        assertNull(client.field_1755);
        assertFalse(saved().get("showClock").getAsBoolean());
    }
}
