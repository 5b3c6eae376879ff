/*
 * Registers the client-side /timer command tree with Brigadier: start, pause, continue, stop, time
 * <minutes> and colour <color>. Each branch reads and writes the public static fields of
 * TimerClient directly. The toggle keys and the per-tick countdown check in TimerClient change
 * those same fields, so a timer started by command can be paused by key, or the reverse. While
 * running, elapsed time is now minus startTime; while paused, it is held in pausedTime.
 */
package de.Gartara.timer.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class TimerCommands {
    private static final Logger LOGGER = LoggerFactory.getLogger("TimerMod");

    /**
     * For the colour argument, suggests the method_537 name of each class_124 constant that passes
     * method_543. The colour error branch builds its list with the same filter, so the suggestions
     * and the names it lists match.
     */
    private static final SuggestionProvider<FabricClientCommandSource> COLOR_SUGGESTIONS = (context, builder) -> {
        Arrays.stream(class_124.values())
                .filter(class_124::method_543)
                .map(class_124::method_537)
                .forEach(builder::suggest);
        return builder.buildFuture();
    };

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
            ClientCommandManager.literal("timer")
                .then(ClientCommandManager.literal("start")
                    .executes(context -> {
                        // Starts a fresh stopwatch even if a timer is already running or paused,
                        // which discards the earlier elapsed span. targetTimeMillis is left as it
                        // is, but the countdown check ignores it while isCountingDown is false.
                        LOGGER.info("Timer start command executed.");
                        TimerClient.isRunning = true;
                        TimerClient.isCountingDown = false;
                        TimerClient.pausedTime = 0;
                        TimerClient.startTime = System.currentTimeMillis();
                        context.getSource().sendFeedback(class_2561.method_43470("Timer started!"));
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("pause")
                    .executes(context -> {
                        LOGGER.info("Timer pause command executed.");
                        if (TimerClient.isRunning) {
                            TimerClient.isRunning = false;
                            // Freezes the elapsed span. For example, startTime 1000 and now 6000
                            // store 5000.
                            TimerClient.pausedTime = System.currentTimeMillis() - TimerClient.startTime;
                            context.getSource().sendFeedback(class_2561.method_43470("Timer paused!"));
                        } else {
                            context.getSource().sendError(class_2561.method_43470("Timer is not running!"));
                        }
                        // Pause and continue return 1 even after sending an error, while time and
                        // colour return 0 for rejected input.
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("continue")
                    .executes(context -> {
                        LOGGER.info("Timer continue command executed.");
                        // Resuming needs a positive pausedTime, so a timer paused in the same
                        // millisecond it started counts as nothing to continue. A countdown
                        // stopped at zero by the tick check also passes here, but the next tick
                        // stops it again because its elapsed span is still at or past the target.
                        if (!TimerClient.isRunning && TimerClient.pausedTime > 0) {
                            TimerClient.isRunning = true;
                            // Rebasing startTime makes now minus startTime equal the stored span.
                            // For example, pausedTime 5000 at now 20000 gives startTime 15000.
                            TimerClient.startTime = System.currentTimeMillis() - TimerClient.pausedTime;
                            context.getSource().sendFeedback(class_2561.method_43470("Timer continued!"));
                        } else if (TimerClient.isRunning) {
                            context.getSource().sendError(class_2561.method_43470("Timer is already running!"));
                        } else {
                            context.getSource().sendError(class_2561.method_43470("No paused timer to continue!"));
                        }
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("stop")
                    .executes(context -> {
                        // Clears every timer field, like the hard reset of the start/stop toggle
                        // key. Zero startTime and pausedTime are what that key and continue read
                        // as no timer.
                        LOGGER.info("Timer stop command executed.");
                        TimerClient.isRunning = false;
                        TimerClient.isCountingDown = false;
                        TimerClient.startTime = 0;
                        TimerClient.pausedTime = 0;
                        TimerClient.targetTimeMillis = 0;
                        context.getSource().sendFeedback(class_2561.method_43470("Timer stopped and reset!"));
                        // Leeren Sie die Aktionsleiste, wenn der clientseitige Fabric-Befehl ausgeführt wird.
                        if (class_310.method_1551().field_1724 != null) {
                            // The toggle keys post their status messages with the same call, so an
                            // empty text replaces them.
                            class_310.method_1551().field_1724.method_7353(class_2561.method_43473(), true);
                        }
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("time")
                    .then(ClientCommandManager.argument("minutes", IntegerArgumentType.integer())
                        .executes(context -> {
                            int minutes = IntegerArgumentType.getInteger(context, "minutes");
                            LOGGER.info("Timer time command executed with minutes: {}", minutes);
                            // Rejects negative values with result 0 before any field is touched,
                            // so a running timer keeps going.
                            if (minutes < 0) {
                                context.getSource().sendError(class_2561.method_43470("Minutes cannot be negative!"));
                                return 0;
                            }
                            TimerClient.isRunning = true;
                            TimerClient.isCountingDown = true;
                            TimerClient.pausedTime = 0;
                            TimerClient.startTime = System.currentTimeMillis();
                            // The 60L makes the product long, so large minute counts do not
                            // overflow int. For example, 5 gives 300000 ms. A value of 0 gives a
                            // target of 0, which the tick check stops on its next run.
                            TimerClient.targetTimeMillis = minutes * 60L * 1000L;
                            context.getSource().sendFeedback(class_2561.method_43470("Timer set to " + minutes + " minutes (countdown)!"));
                            return 1;
                        })
                    )
                )
                .then(ClientCommandManager.literal("colour")
                    .then(ClientCommandManager.argument("color", StringArgumentType.word())
                        .suggests(COLOR_SUGGESTIONS)
                        .executes(context -> {
                            // Upper-casing lets the user type the name in any letter case before
                            // the method_533 lookup.
                            String colorName = StringArgumentType.getString(context, "color").toUpperCase();
                            class_124 newColor = class_124.method_533(colorName);
                            // The null check covers names the lookup does not match. method_543
                            // rejects the same constants the suggestions leave out.
                            if (newColor != null && newColor.method_543()) {
                                LOGGER.info("Timer colour command executed with color: {}", colorName);
                                // Kept only in memory here. It reaches the file when
                                // TimerClient.saveConfig copies timerColor into the config.
                                TimerClient.timerColor = newColor;
                                context.getSource().sendFeedback(class_2561.method_43470("Timer color changed to " + newColor.method_537() + "!").method_27692(newColor));
                                return 1;
                            } else {
                                String availableColors = Arrays.stream(class_124.values())
                                    .filter(class_124::method_543)
                                    .map(class_124::method_537)
                                    .collect(Collectors.joining(", "));
                                context.getSource().sendError(class_2561.method_43470("Invalid color: " + colorName + ". Available colors: " + availableColors));
                                return 0;
                            }
                        })
                    )
                )
        );
    }
}
