/*
 * Draws frames with the timer paused at a fixed time and reads back the texts and pixels at the
 * HUD positions. Each test starts from a fresh default config with the timer paused, so the timer
 * is shown without running and its value does not change between frames. Settings are written
 * straight into TimerClient's static config and picked up by the next frame.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_124;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The HUD timer and clock at their default places (10, 10) and (10, 30), read from the frame. */
class HudTest {
    /**
     * The frame's colour where nothing is drawn behind the timer, as seen with zero opacity or
     * with the background off.
     */
    private static final int BACKDROP = 0xFF78A7FF;
    private static Player player;

    @BeforeAll
    static void start() throws Exception {
        player = new Player(null);
    }

    @BeforeEach
    void pausedWithDefaults() {
        TimerClient.config = new TimerConfig();
        TimerClient.isRunning = false;
        TimerClient.isCountingDown = false;
        // 3,723,456 ms is 1 h 2 min 3.456 s, so the four formats read 62:03, 62:03.456, 0:01:02:03
        // and 03.456.
        TimerClient.pausedTime = 3_723_456;
    }

    private String timer() {
        // The first text drawn at the timer's place in a new frame, or null when there is none.
        List<String> texts = player.textsAt(10, 10).stream().map(t -> t.text()).toList();
        return texts.isEmpty() ? null : texts.get(0);
    }

    private int pixel(int x, int y) {
        return player.client.render().image.getRGB(x, y);
    }

    @Test
    void timerIsDrawnInItsFourFormatsAndColour() {
        List<String> formats = List.of("62:03", "62:03.456", "0:01:02:03", "03.456");
        for (int format = 0; format < 4; format++) {
            TimerClient.config.timeFormat = format;
            assertEquals(formats.get(format), timer());
        }
        TimerClient.timerColor = class_124.BLUE;
        assertEquals(0xFF5555FF, player.textsAt(10, 10).get(0).color());
    }

    @Test
    void backgroundTakesItsColourAndOpacityAndTheBorderCanBeLeftOut() {
        TimerClient.config.backgroundColorName = "DARK_RED";
        TimerClient.config.backgroundOpacity = 255;
        // (7, 7) lies in the padding above and left of the text at (10, 10), so it shows the
        // background colour at full opacity.
        assertEquals(0xFFAA0000, pixel(7, 7));
        assertNotEquals(0xFFAA0000, pixel(8, 5), "the border runs along the top");
        TimerClient.config.borderless = true;
        assertEquals(0xFFAA0000, pixel(8, 5));

        TimerClient.config.backgroundOpacity = 0;
        assertEquals(BACKDROP, pixel(7, 7));
        TimerClient.config.backgroundOpacity = 255;
        TimerClient.config.showBackground = false;
        assertEquals(BACKDROP, pixel(7, 7));
    }

    @Test
    void timerIsHiddenWhenIdleWithoutPlayerOrByF1() {
        assertTrue(timer() != null);
        player.xdotool("key", "F1");
        assertEquals(null, timer());
        player.xdotool("key", "F1");
        assertTrue(timer() != null);

        var joined = player.client.field_1724;
        player.client.field_1724 = null;
        // With field_1724 null nothing is drawn at the timer's place.
        assertEquals(null, timer());
        player.client.field_1724 = joined;

        // A stopped timer with zero paused time is idle and hidden, except while the config screen
        // is open.
        TimerClient.pausedTime = 0;
        assertEquals(null, timer());
        player.client.method_1507(new TimerConfigScreen());
        assertEquals("00:00.000", timer(), "the open config screen shows the idle timer");
        // Closes the screen again so later tests draw without it.
        player.client.method_1507(null);
    }

    @Test
    void clockShowsTheWallTimeInItsThreeFormatsAndOwnColours() {
        // The clock is off by default, so nothing is drawn at its place.
        assertTrue(player.textsAt(10, 30).isEmpty());
        TimerClient.config.showClock = true;
        List<String> formats = List.of("\\d\\d:\\d\\d:\\d\\d", "\\d\\d:\\d\\d", "\\d\\d:\\d\\d:\\d\\d [AP]M");
        for (int format = 0; format < 3; format++) {
            TimerClient.config.clockTimeFormat = format;
            String clock = player.textsAt(10, 30).get(0).text();
            assertTrue(clock.matches(formats.get(format)), clock);
        }
        // Colour names are taken in lower case here and in upper case in the background test.
        TimerClient.config.clockColorName = "gold";
        TimerClient.config.clockBackgroundColorName = "dark_green";
        TimerClient.config.clockBackgroundOpacity = 255;
        assertEquals(0xFFFFAA00, player.textsAt(10, 30).get(0).color());
        assertEquals(0xFF00AA00, pixel(7, 27));
    }
}
