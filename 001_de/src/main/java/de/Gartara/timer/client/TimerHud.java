/*
 * Draws two HUD overlays, an elapsed or countdown timer and a wall clock, each as text on an
 * optional tinted box with an optional border. onHudRender gets the client from
 * class_310.method_1551 and calls renderTimer, then renderClock; both are static, so they can also
 * be called directly with a draw context. Timer state and all display settings are read from
 * TimerClient on every call, and positions come from the static x/y and clockX/clockY fields.
 * While TimerConfigScreen is the open screen, the timer is drawn even when idle, a background is
 * always drawn, and any border turns solid white.
 */
package de.Gartara.timer.client;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class TimerHud implements HudRenderCallback {

    /**
     * Top-left of the timer text in screen pixels; the box reaches 4 pixels further left and 5
     * pixels further up. These values are read each frame, so a change shows on the next render.
     */
    public static int x = 10;
    public static int y = 10;

    /**
     * The default sits 20 pixels below the timer, so the two default boxes (each 20 pixels high:
     * 10 text plus 5 above and below) just touch.
     */
    public static int clockX = 10;
    public static int clockY = 30;

    @Override
    public void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();

        renderTimer(drawContext, client);
        renderClock(drawContext, client);
    }

    public static void renderTimer(class_332 drawContext, class_310 client) {
        // Draws nothing when there is no client, when field_1724 is null, or when
        // field_1690.field_1842 is set.
        if (client == null || client.field_1724 == null || client.field_1690.field_1842) return;

        boolean isConfigOpen = client.field_1755 instanceof TimerConfigScreen;
        // The timer counts as active while it runs, while a paused value above zero is held, or
        // while a countdown has a positive target. Otherwise it is drawn only as a preview inside
        // the config screen.
        boolean isTimerActive = TimerClient.isRunning || TimerClient.pausedTime > 0 || (TimerClient.isCountingDown && TimerClient.targetTimeMillis > 0);

        if (!isTimerActive && !isConfigOpen) return;

        long currentSystemTime = System.currentTimeMillis();
        long displayTime;

        // Example countdown: a target of 60000 that started 15000 ms ago leaves 45000. When
        // paused, pausedTime is subtracted as the elapsed part. Overruns are clamped to zero, so
        // the display shows 00:00 rather than a negative value.
        if (TimerClient.isCountingDown) {
            if (TimerClient.isRunning) {
                displayTime = TimerClient.targetTimeMillis - (currentSystemTime - TimerClient.startTime);
            } else {
                displayTime = TimerClient.targetTimeMillis - TimerClient.pausedTime;
            }
            if (displayTime < 0) displayTime = 0;
        } else {
            // Counting up shows the time since startTime, or the frozen pausedTime once stopped.
            displayTime = TimerClient.isRunning ? (currentSystemTime - TimerClient.startTime) : TimerClient.pausedTime;
        }

        String timeString;

        // For 125432 ms, format 0 gives "02:05", format 1 (and any unknown value) gives
        // "02:05.432", and format 3 gives "05.432" with the minutes dropped. Formats 0 and 1 do
        // not wrap minutes at 60.
        switch (TimerClient.config.timeFormat) {
            case 0:
                timeString = String.format("%02d:%02d", (displayTime / 60000), (displayTime / 1000) % 60);
                break;
            case 3:
                timeString = String.format("%02d.%03d", (displayTime / 1000) % 60, displayTime % 1000);
                break;
            case 2:
                // For 90061000 ms this gives 1 day, 1 h, 1 min and 1 s, shown as "1:01:01:01".
                long days = displayTime / (24 * 60 * 60 * 1000);
                long hours = (displayTime / (60 * 60 * 1000)) % 24;
                long mins = (displayTime / (60 * 1000)) % 60;
                long secs = (displayTime / 1000) % 60;
                timeString = String.format("%d:%02d:%02d:%02d", days, hours, mins, secs);
                break;
            case 1:
            default:
                timeString = String.format("%02d:%02d.%03d", (displayTime / 60000), (displayTime / 1000) % 60, displayTime % 1000);
                break;
        }

        int configColor = TimerClient.timerColor != null ? TimerClient.timerColor.method_532() : 0xFFFFFF;
        // Forces full alpha so the text is opaque whatever the stored colour. White is used when
        // there is no timerColor.
        int textColor = configColor | 0xFF000000;

        int textWidth = client.field_1772.method_1727(timeString);
        int timerHeight = 10;
        int paddingX = 4;
        int paddingY = 5;
        int borderThickness = 1;

        // The background is drawn first so the border and text land on top of it.
        if (TimerClient.config.showBackground || isConfigOpen) {
            class_124 baseFmt = class_124.method_533(TimerClient.config.backgroundColorName);
            int baseBgRgb = baseFmt != null ? baseFmt.method_532() : 0x000000;
            int alpha = TimerClient.config.backgroundOpacity;
            // The opacity becomes the top byte (for example 128 gives alpha 0x80) and the named
            // colour's RGB fills the low three bytes. An unknown name falls back to black.
            int finalBgColor = (alpha << 24) | (baseBgRgb & 0x00FFFFFF);

            drawContext.method_25294(x - paddingX, y - paddingY, x + textWidth + paddingX, y + timerHeight + paddingY, finalBgColor);

            if (!TimerClient.config.borderless) {
                class_124 fmt = class_124.method_533(TimerClient.config.borderColorName);
                int rgb = fmt != null ? fmt.method_532() : 0xFFFFFF;

                // Solid white border while the config screen is open
                int borderColor = isConfigOpen ? 0xFFFFFFFF : (0x44 << 24) | (rgb & 0x00FFFFFF);

                // Outside the config screen, the border uses the named colour (white if unknown)
                // at alpha 0x44. The two method_51738 calls draw the top and bottom edges, and the
                // two method_51742 calls draw the left and right edges.
                drawContext.method_51738(x - paddingX, x + textWidth + paddingX - borderThickness, y - paddingY, borderColor);
                drawContext.method_51738(x - paddingX, x + textWidth + paddingX - borderThickness, y + timerHeight + paddingY - borderThickness, borderColor);
                drawContext.method_51742(x - paddingX - borderThickness, y - paddingY + borderThickness, y + timerHeight + paddingY, borderColor);
                drawContext.method_51742(x + textWidth + paddingX, y - paddingY + borderThickness, y + timerHeight + paddingY, borderColor);
            }
        }

        // The text is drawn last so it stays above the box and border.
        drawContext.method_25303(client.field_1772, timeString, x, y, textColor);
    }

    public static void renderClock(class_332 drawContext, class_310 client) {
        // This is the same guard as in renderTimer, plus showClock must be on. Unlike the timer,
        // an open config screen does not force the clock to show.
        if (client == null || client.field_1724 == null || client.field_1690.field_1842 || !TimerClient.config.showClock) return;

        boolean isConfigOpen = client.field_1755 instanceof TimerConfigScreen;

        Date now = new Date();
        String pattern;

        // Format 1 is 24-hour without seconds, format 2 is 12-hour with seconds and an AM/PM
        // marker, and anything else is 24-hour with seconds. SimpleDateFormat uses the default
        // time zone and locale.
        switch (TimerClient.config.clockTimeFormat) {
            case 1: pattern = "HH:mm"; break;
            case 2: pattern = "hh:mm:ss a"; break;
            default: pattern = "HH:mm:ss"; break;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String timeString = sdf.format(now);

        class_124 fmt = class_124.method_533(TimerClient.config.clockColorName);
        int configColor = fmt != null ? fmt.method_532() : 0xFFFFFF;
        int textColor = configColor | 0xFF000000;

        int textWidth = client.field_1772.method_1727(timeString);
        int clockHeight = 10;
        int paddingX = 4;
        int paddingY = 5;
        int borderThickness = 1;

        // The box, alpha and border follow the same rules as the timer, using the clock settings
        // and clockX/clockY.
        if (TimerClient.config.clockShowBackground || isConfigOpen) {
            class_124 bgFmt = class_124.method_533(TimerClient.config.clockBackgroundColorName);
            int bgRgb = bgFmt != null ? bgFmt.method_532() : 0x000000;
            int alpha = TimerClient.config.clockBackgroundOpacity;
            int finalBgColor = (alpha << 24) | (bgRgb & 0x00FFFFFF);

            drawContext.method_25294(clockX - paddingX, clockY - paddingY, clockX + textWidth + paddingX, clockY + clockHeight + paddingY, finalBgColor);

            if (!TimerClient.config.clockBorderless) {
                class_124 borderFmt = class_124.method_533(TimerClient.config.clockBorderColorName);
                int rgb = borderFmt != null ? borderFmt.method_532() : 0xFFFFFF;
                // Solid white border while the config screen is open
                int borderColor = isConfigOpen ? 0xFFFFFFFF : (0x44 << 24) | (rgb & 0x00FFFFFF);

                drawContext.method_51738(clockX - paddingX, clockX + textWidth + paddingX - borderThickness, clockY - paddingY, borderColor);
                drawContext.method_51738(clockX - paddingX, clockX + textWidth + paddingX - borderThickness, clockY + clockHeight + paddingY - borderThickness, borderColor);
                drawContext.method_51742(clockX - paddingX - borderThickness, clockY - paddingY + borderThickness, clockY + clockHeight + paddingY, borderColor);
                drawContext.method_51742(clockX + textWidth + paddingX, clockY - paddingY + borderThickness, clockY + clockHeight + paddingY, borderColor);
            }
        }

        drawContext.method_25303(client.field_1772, timeString, clockX, clockY, textColor);
    }
}
