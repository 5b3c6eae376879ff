/*
 * Registers the client-side /timer command tree, whose subcommands start, pause, continue, stop,
 * count down and recolour the timer by writing the public static fields of TimerClient. No timing
 * happens here: each handler only sets isRunning, isCountingDown, startTime, pausedTime,
 * targetTimeMillis or timerColor, and the per-tick handler in TimerClient reads them to draw or
 * clear the display. The fields must change together, since pausedTime doubles as the paused
 * marker and startTime is shifted on continue so that elapsed time resumes where it stopped.
 */
package de.Gartara.timer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import de.Gartara.timer.client.TimerClient;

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
     * Offers as completions the method_537 string of every class_124 constant that passes
     * method_543, the same set the colour handler accepts.
     */
    private static final SuggestionProvider<FabricClientCommandSource> COLOR_SUGGESTIONS = (context, builder) -> {
        Arrays.stream(class_124.values())
            .filter(class_124::method_543)
            .map(class_124::method_537)
            .forEach(builder::suggest);
        return builder.buildFuture();
    };

    /**
     * Called from TimerClient's command registration callback; a handler returns 0 only when its
     * argument is rejected, so pause and continue return 1 even after sending an error.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("timer")
            .then(ClientCommandManager.literal("start")
                .executes(context -> {
                    LOGGER.info("Timer start command executed.");
                    TimerClient.isRunning = true;
                    TimerClient.isCountingDown = false;
                    // Start always restarts from zero as a count-up timer, discarding any pause or
                    // countdown in progress.
                    TimerClient.pausedTime = 0;
                    TimerClient.startTime = System.currentTimeMillis();
                    context.getSource().sendFeedback(class_2561.method_43470("Timer started!"));
                    return 1;
                }))
            .then(ClientCommandManager.literal("pause")
                .executes(context -> {
                    LOGGER.info("Timer pause command executed.");
                    if (TimerClient.isRunning) {
                        TimerClient.isRunning = false;
                        // pausedTime stores the elapsed milliseconds at the moment of pausing,
                        // e.g. started at 1000 and paused at 6000 gives 5000; isCountingDown is
                        // left as is, so a paused countdown resumes as a countdown.
                        TimerClient.pausedTime = System.currentTimeMillis() - TimerClient.startTime;
                        context.getSource().sendFeedback(class_2561.method_43470("Timer paused!"));
                    } else {
                        context.getSource().sendError(class_2561.method_43470("Timer is not running!"));
                    }
                    return 1;
                }))
            .then(ClientCommandManager.literal("continue")
                .executes(context -> {
                    LOGGER.info("Timer continue command executed.");
                    // A positive pausedTime is the only sign that a pause happened, since start,
                    // stop and time all reset it to 0.
                    if (!TimerClient.isRunning && TimerClient.pausedTime > 0) {
                        TimerClient.isRunning = true;
                        // Shifting startTime back by the paused amount makes the tick handler's
                        // currentTime minus startTime resume at the paused value: continuing at
                        // 20000 with pausedTime 5000 sets startTime to 15000, so the display shows
                        // 5000 again.
                        TimerClient.startTime = System.currentTimeMillis() - TimerClient.pausedTime;
                        context.getSource().sendFeedback(class_2561.method_43470("Timer continued!"));
                    } else if (TimerClient.isRunning) {
                        context.getSource().sendError(class_2561.method_43470("Timer is already running!"));
                    } else {
                        context.getSource().sendError(class_2561.method_43470("No paused timer to continue!"));
                    }
                    return 1;
                }))
            .then(ClientCommandManager.literal("stop")
                .executes(context -> {
                    LOGGER.info("Timer stop command executed.");
                    TimerClient.isRunning = false;
                    TimerClient.isCountingDown = false;
                    // Every timing field is zeroed but timerColor is kept, so the chosen colour
                    // survives a reset.
                    TimerClient.startTime = 0;
                    TimerClient.pausedTime = 0;
                    TimerClient.targetTimeMillis = 0;
                    context.getSource().sendFeedback(class_2561.method_43470("Timer stopped and reset!"));
                    // Sends empty text with the true flag, the same call the tick handler uses for
                    // the running display, so the last shown time is replaced at once.
                    class_310.method_1551().field_1724.method_7353(class_2561.method_43473(), true);
                    return 1;
                }))
            .then(ClientCommandManager.literal("time")
                .then(ClientCommandManager.argument("minutes", IntegerArgumentType.integer())
                    .executes(context -> {
                        int minutes = IntegerArgumentType.getInteger(context, "minutes");
                        LOGGER.info("Timer time command executed with minutes: {}", minutes);
                        // Zero is accepted; the first tick then finds no time left and ends the
                        // countdown immediately.
                        if (minutes < 0) {
                            context.getSource().sendError(class_2561.method_43470("Minutes cannot be negative!"));
                            return 0;
                        }
                        TimerClient.isRunning = true;
                        TimerClient.isCountingDown = true;
                        TimerClient.pausedTime = 0;
                        TimerClient.startTime = System.currentTimeMillis();
                        // The cast binds to minutes before the multiplication, so large inputs do
                        // not overflow int: 40000 minutes gives 2,400,000,000 ms, past the int
                        // limit.
                        TimerClient.targetTimeMillis = (long) minutes * 60 * 1000;
                        context.getSource().sendFeedback(class_2561.method_43470("Timer set to " + minutes + " minutes (countdown)!"));
                        return 1;
                    }))
            )
            .then(ClientCommandManager.literal("colour")
                .then(ClientCommandManager.argument("color", StringArgumentType.word())
                    .suggests(COLOR_SUGGESTIONS)
                    .executes(context -> {
                        // Upper-casing first lets any letter case match; the null check below
                        // covers a name that method_533 does not resolve.
                        String colorName = StringArgumentType.getString(context, "color").toUpperCase();
                        class_124 newColor = class_124.method_533(colorName);
                        // A constant that resolves but fails method_543 is rejected the same way
                        // as an unknown name.
                        if (newColor != null && newColor.method_543()) {
                            LOGGER.info("Timer colour command executed with color: {}", colorName);
                            TimerClient.timerColor = newColor;
                            context.getSource().sendFeedback(class_2561.method_43470("Timer color changed to " + newColor.method_537() + "!").method_27692(newColor));
                            return 1;
                        } else {
                            // The error lists the same filtered set that COLOR_SUGGESTIONS offers.
                            String availableColors = Arrays.stream(class_124.values())
                                .filter(class_124::method_543)
                                .map(class_124::method_537)
                                .collect(Collectors.joining(", "));
                            context.getSource().sendError(class_2561.method_43470("Invalid color: " + colorName + ". Available colors: " + availableColors));
                            return 0;
                        }
                    }))
            )
        );
    }
}
