/*
 * Holds the timer state as public static fields shared with TimerCommands, registers those
 * commands, and at the end of every client tick turns the state into a formatted time sent to
 * field_1724. The commands only write the fields; all elapsed-time arithmetic and the end of a
 * countdown happen in the tick handler.
 */
package de.Gartara.timer.client;

import de.Gartara.timer.TimerCommands;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class TimerClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("TimerModClient");
    public static boolean isRunning = false;
    public static boolean isCountingDown = false;
    public static long startTime = 0;
    public static long pausedTime = 0;
    public static long targetTimeMillis = 0;
    public static class_124 timerColor = class_124.field_1068;

    @Override
    public void onInitializeClient() {
        LOGGER.info("TimerClient initialized for action bar display!");
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            TimerCommands.register(dispatcher);
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing is drawn while field_1724 is null, and a countdown that runs out meanwhile
            // is only finished on the first tick after it is set.
            if (client.field_1724 == null) return;
            if (isRunning) {
                long currentTime = System.currentTimeMillis();
                long displayMillis;
                if (isCountingDown) {
                    displayMillis = targetTimeMillis - (currentTime - startTime);
                    if (displayMillis <= 0) {
                        displayMillis = 0;
                        // The countdown stops itself here; isCountingDown and targetTimeMillis
                        // stay set, so the branch below no longer clears the display each tick.
                        isRunning = false;
                        client.field_1724.method_7353(class_2561.method_43470("Timer finished!").method_27692(class_124.field_1061), false);
                        client.field_1724.method_7353(class_2561.method_43473(), true);
                        return;
                    }
                } else {
                    displayMillis = currentTime - startTime;
                }
                long totalSeconds = displayMillis / 1000;
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;
                // Example: 125340 ms gives totalSeconds 125, minutes 2, seconds 5 and milliseconds
                // 340, shown as 02:05.340; minutes do not wrap at 60.
                long milliseconds = displayMillis % 1000;
                class_5250 timerDisplay = class_2561.method_43470(String.format("%02d:%02d.%03d", minutes, seconds, milliseconds))
                    .method_27692(timerColor);
                client.field_1724.method_7353(timerDisplay, true);
            } else if (!isCountingDown || targetTimeMillis == 0) {
                client.field_1724.method_7353(class_2561.method_43473(), true);
            }
        });
    }
}
