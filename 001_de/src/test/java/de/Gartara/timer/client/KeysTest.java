/*
 * Presses keys in the window and checks the timer state and the action bar text. The config file
 * written before start binds start/stop and pause/resume to key codes 74 and 85, which the tests
 * press as j and u. Each press spans two client ticks, so the key is seen down on one tick and up
 * on the next.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Keys pressed in the window: the toggle keys set to J and U in the config file, and K. */
class KeysTest {
    private static Player player;

    @BeforeAll
    static void start() throws Exception {
        player = new Player("{\"keyToggleStartStop\": 74, \"keyTogglePauseResume\": 85}");
    }

    private String actionBar() {
        return player.client.inGameHud.getOverlayText();
    }

    @Test
    void toggleKeysStartPauseResumeAndStop() throws InterruptedException {
        player.press("j");
        assertTrue(TimerClient.isRunning);
        assertEquals("\u00a7aTimer Started!", actionBar());
        // A short wait gives the pause a positive time.
        Thread.sleep(5);
        player.press("u");
        assertFalse(TimerClient.isRunning);
        assertTrue(TimerClient.pausedTime > 0);
        assertEquals("\u00a76Timer Paused!", actionBar());
        player.press("u");
        assertTrue(TimerClient.isRunning);
        assertEquals("\u00a7bTimer Resumed!", actionBar());
        player.press("j");
        assertFalse(TimerClient.isRunning);
        // Stopping also resets the start time to 0, not just the running flag.
        assertEquals(0, TimerClient.startTime);
        assertEquals("\u00a7cTimer Stopped!", actionBar());
    }

    @Test
    void kOpensTheConfigScreenWhileWhichTheToggleKeysDoNothing() {
        player.press("k");
        assertTrue(player.client.field_1755 instanceof TimerConfigScreen);
        // With the config screen open the start/stop key is ignored, so the timer stays stopped.
        player.press("j");
        assertFalse(TimerClient.isRunning);
        player.xdotool("key", "Escape");
        assertNull(player.client.field_1755);
    }
}
