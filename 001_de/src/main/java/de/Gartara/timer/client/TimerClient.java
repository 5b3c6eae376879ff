package de.Gartara.timer.client;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class TimerClient implements ClientModInitializer {
    // Timer state
    public static boolean isRunning = false;
    public static boolean isCountingDown = false;
    public static long startTime = 0;
    public static long pausedTime = 0;
    public static long targetTimeMillis = 0;
    
    // Color state
    public static class_124 timerColor = class_124.field_1068; // default white

    public static TimerConfig config;
    private static class_304 configKey;

    @Override
    public void onInitializeClient() {
        // Load configuration
        config = TimerConfig.load();
        TimerHud.x = config.x;
        TimerHud.y = config.y;
        TimerHud.clockX = config.clockX;
        TimerHud.clockY = config.clockY;
        // A saved name that does not resolve comes back null here, so the timer falls back to the
        // default colour instead of keeping null.
        timerColor = class_124.method_533(config.colorName);
        if (timerColor == null) {
            timerColor = class_124.field_1068;
        }

        // Register custom category
        class_304.class_11900 timerCategory = class_304.class_11900.method_74698(
            class_2960.method_60655("simpletimers", "category")
        );

        // Register Key Binding
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.timer.config",
            class_3675.class_307.field_1668, // Keyboard
            GLFW.GLFW_KEY_K,                // K key
            timerCategory
        ));

        // Register client commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            TimerCommands.register(dispatcher);
        });

        // Register HUD rendering
        HudRenderCallback.EVENT.register(new TimerHud());

        // Register a tick event to handle timer logic and keybinds
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing runs until field_1724 is set, because the toggle actions below send their
            // messages through it.
            if (client.field_1724 == null) return;

            while (configKey.method_1436()) {
                client.method_1507(new TimerConfigScreen());
            }

            // Handle global toggle keys
            checkToggleKey(client, config.keyToggleStartStop, () -> {
                // A paused timer counts as active, so this key stops a paused timer rather than
                // starting a new one.
                boolean wasActive = isRunning || startTime > 0 || pausedTime > 0;
                if (wasActive) {
                    // Stop the timer (hard reset)
                    isRunning = false;
                    pausedTime = 0;
                    startTime = 0;
                    targetTimeMillis = 0;
                    isCountingDown = false;
                    client.field_1724.method_7353(class_2561.method_43470("§cTimer Stopped!"), true);
                } else {
                    // Standard start (stopwatch)
                    isRunning = true;
                    isCountingDown = false;
                    pausedTime = 0;
                    startTime = System.currentTimeMillis();
                    client.field_1724.method_7353(class_2561.method_43470("§aTimer Started!"), true);
                }
            });

            checkToggleKey(client, config.keyTogglePauseResume, () -> {
                if (isRunning) {
                    // Pause
                    isRunning = false;
                    // Stores the elapsed time at the pause. For example, started at 1000 and
                    // paused at 6000 gives pausedTime 5000.
                    pausedTime = System.currentTimeMillis() - startTime;
                    client.field_1724.method_7353(class_2561.method_43470("§6Timer Paused!"), true);
                } else if (startTime > 0 || pausedTime > 0) {
                    // Resume
                    isRunning = true;
                    // Shifts startTime back so that elapsed time carries on from the pause. For
                    // example, resuming at 9000 with pausedTime 5000 gives startTime 4000, and
                    // elapsed is 5000 again.
                    startTime = System.currentTimeMillis() - pausedTime;
                    client.field_1724.method_7353(class_2561.method_43470("§bTimer Resumed!"), true);
                }
            });

            // Safety check to stop timer at zero if it's a countdown
            if (isRunning && isCountingDown) {
                // This check runs every tick. With a target of 300000 and elapsed 300010, the
                // remaining time is -10, so the timer stops. startTime and targetTimeMillis are
                // left as they are; pausedTime keeps the elapsed span, so the HUD shows zero.
                long elapsed = System.currentTimeMillis() - startTime;
                if (targetTimeMillis - elapsed <= 0) {
                    isRunning = false;
                    pausedTime = elapsed;
                }
            }
        });
    }

    /**
     * Both toggles share this set. It holds the keys that are currently down, so each action fires
     * once per press rather than on every tick while the key is held.
     */
    private static final Set<Integer> heldKeys = new HashSet<>();
    private void checkToggleKey(class_310 client, int keyCode, Runnable action) {
        // -1 marks an unbound key. No key is polled while field_1755 is non-null.
        if (keyCode == -1 || client.field_1755 != null) return;
        long window = client.method_22683().method_4490();
        boolean pressed = GLFW.glfwGetKey(window, keyCode) == GLFW.GLFW_PRESS;
        if (pressed) {
            if (heldKeys.add(keyCode)) {
                action.run();
            }
        } else {
            heldKeys.remove(keyCode);
        }
    }

    /**
     * Does nothing before onInitializeClient has loaded config. Otherwise it copies the live HUD
     * positions and colour back before writing the file.
     */
    public static void saveConfig() {
        if (config != null) {
            config.x = TimerHud.x;
            config.y = TimerHud.y;
            config.clockX = TimerHud.clockX;
            config.clockY = TimerHud.clockY;
            // Saved by name so that method_533 can resolve it again on the next load.
            config.colorName = timerColor.method_537();
            config.save();
        }
    }
}
