/*
 * Starts the client with a saved config and checks that the mod read it and registered its key
 * binding, command, HUD drawing and tick handler. Standard output is captured only during start,
 * so the key binding's log line can be checked afterwards. The timer is then started by chat to
 * see it drawn at the saved place, colour and format, and a zero-minute countdown is ended by the
 * next tick.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_304;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** A start that reads back a config file as the mod saves it. */
class StartTest {
    /**
     * Holds what was printed while the client started.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Player player;

    @BeforeAll
    static void start() throws Exception {
        PrintStream out = System.out;
        System.setOut(new PrintStream(OUT, true));
        try {
            player = new Player("{\"x\": 100, \"y\": 60, \"colorName\": \"gold\", \"timeFormat\": 0, \"showClock\": true,"
                    + " \"clockX\": 300, \"clockY\": 200, \"clockColorName\": \"aqua\"}");
        } finally {
            // Restores the console even if start fails.
            System.setOut(out);
        }
    }

    @Test
    void configIsReadAndKeyCommandsHudTickAndMixinAreRegistered() {
        // The saved name gold is read into the timer colour.
        assertEquals(class_124.GOLD, TimerClient.timerColor);
        assertTrue(TimerClient.config.showBackground, "a setting missing from the file keeps its default");

        // The first registered binding is the one that opens the config screen, on K.
        class_304 key = class_304.KEYS.get(0);
        assertEquals(List.of(GLFW.GLFW_KEY_K, "key.timer.config", "key.category.simpletimers.category"),
                List.of(key.getCode(), key.getTranslationKey(), key.getCategory().getTranslationKey()));
        assertTrue(OUT.toString().contains("Key Open Timer Config (Simple Timers): k"), OUT.toString());
        assertEquals(List.of("timer"), player.client.suggest("/"));

        player.client.sendChatLine("/timer start");
        // drawn twice at the saved place, in the saved colour and format: by HudRenderCallback and by the mixin
        List<String> timer = player.textsAt(100, 60).stream().map(t -> t.text() + " " + Integer.toHexString(t.color())).toList();
        // Format 0 shows minutes and seconds only, so the just-started timer reads 00:00, in the
        // colour drawn for gold.
        assertEquals(List.of("00:00 ffffaa00", "00:00 ffffaa00"), timer);
        assertTrue(player.textsAt(300, 200).get(0).text().matches("\\d\\d:\\d\\d:\\d\\d"));

        // A zero-minute countdown has a target of 0, so the very next tick already finds it
        // finished.
        player.client.sendChatLine("/timer time 0");
        player.client.tick();
        assertEquals(false, TimerClient.isRunning, "the tick stops a finished countdown");
    }

    @Test
    void datagenCreatesTheEmptyPack() {
        assertEquals(List.of("de.talsavel.untitled.client.UntitledDataGenerator:", "Pack 1 of simpletimers: no data providers, no files written"),
                FabricLoader.getInstance().runDatagen());
    }
}
