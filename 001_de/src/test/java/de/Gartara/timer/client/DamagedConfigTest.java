/*
 * Checks that an empty config file and one cut off in the middle of an object both load as the
 * defaults, where x and y are 10.
 */
package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class DamagedConfigTest {
    @Test
    void anEmptyOrCutShortFileGivesTheDefaults() throws Exception {
        new Player("");
        assertEquals(10, TimerClient.config.x);
        Files.writeString(Player.CONFIG, "{\"x\": 70, \"y\":");
        assertEquals(10, TimerConfig.load().y);
    }
}
