/*
 * Builds a settings screen for an on-screen timer and clock whose buttons, text boxes and sliders
 * write straight into static state on TimerClient, TimerClient.config and TimerHud. method_25426
 * lays out the widgets from the current values, and most toggles call method_41843 so labels built
 * from that state are produced again with the change. A group of boolean flags selects the mode.
 * isMoving or isClockMoving cuts the layout down to one DONE button and lets method_25394 drag
 * that element by polling the mouse. The six dropdown flags make method_25394 draw a colour list
 * and method_25402 hit-test it. Most changes live only in memory until method_25419 saves the
 * config on close.
 */
package de.Gartara.timer.client;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class TimerConfigScreen extends class_437 {
    /**
     * The text boxes are fields because button handlers, their own listeners and OpacitySlider
     * read them. They are null until method_25426 first assigns them, which OpacitySlider checks
     * for.
     */
    private class_342 minutesInput;
    private class_342 opacityInput;
    private class_342 clockOpacityInput;
    private OpacitySlider opacitySlider;
    private OpacitySlider clockOpacitySlider;
    /**
     * Only entries of class_124 that pass method_543 are kept, in declaration order. A list index
     * is both the row drawn in method_25394 and the row hit-tested in method_25402, so both depend
     * on this order and size.
     */
    private final List<class_124> colors =
            Arrays.stream(class_124.values())
                    .filter(class_124::method_543)
                    .collect(Collectors.toList());
    /**
     * isMoving switches the screen into placement mode for the timer. isDragging stays true from a
     * press inside the grab box until the left button is released, so the element keeps following
     * the cursor even after the cursor leaves the box.
     */
    private boolean isMoving = false;
    private boolean isDragging = false;
    /**
     * Every click passes through method_25402, which clears all six flags before any button can
     * set one again, so after a click at most one of these dropdown flags is true.
     */
    private boolean showColorDropdown = false;
    private boolean showBgColorDropdown = false;
    private boolean showBorderColorDropdown = false;

    /**
     * These mirror the timer's move, drag and dropdown flags but act on the clock position and the
     * clock colour names.
     */
    private boolean isClockMoving = false;
    private boolean isClockDragging = false;
    private boolean showClockColorDropdown = false;
    private boolean showClockBgColorDropdown = false;
    private boolean showClockBorderColorDropdown = false;

    private int selectedKeyAction = -1;

    public TimerConfigScreen() {
        super(class_2561.method_43470("\u00a76\u00a7lTimer Configuration"));
    }

    @Override
    protected void method_25426() {
        // The previous widgets are cleared first, because each rebuild adds every widget again and
        // they would otherwise stack.
        this.method_37067();
        // Widgets sit in a 200 px column from centerX - 100 to centerX + 100. bottomY is 30 px
        // above the bottom edge and serves as the Done row and as the y for the bottom presets.
        int centerX = this.field_22789 / 2;
        int bottomY = this.field_22790 - 30;

        // In timer placement mode only the DONE button exists, so no other setting can be clicked
        // while dragging. Its handler leaves the mode, saves the new position and rebuilds the
        // normal layout.
        if (isMoving) {
            this.method_37063(
                    class_4185.method_46430(
                                    class_2561.method_43470("\u00a7a\u2714 DONE"),
                                    button -> {
                                        isMoving = false;
                                        TimerClient.saveConfig();
                                        this.method_41843();
                                    })
                            .method_46434(centerX - 50, this.field_22790 - 40, 100, 20)
                            .method_46431());
            return;
        }

        // The clock placement mode works the same way but clears isClockMoving.
        if (isClockMoving) {
            this.method_37063(
                    class_4185.method_46430(
                                    class_2561.method_43470("\u00a7a\u2714 DONE"),
                                    button -> {
                                        isClockMoving = false;
                                        TimerClient.saveConfig();
                                        this.method_41843();
                                    })
                            .method_46434(centerX - 50, this.field_22790 - 40, 100, 20)
                            .method_46431());
            return;
        }

        // y is the running row cursor, and each row adds 22 (a 20 px widget plus a 2 px gap). For
        // example, the colour row sits at 40 + 22 + 22 = 84.
        int y = 40;

        // Start always begins a fresh count-up. startTime becomes now and pausedTime is cleared,
        // so elapsed time is measured from this click. The screen then closes.
        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a7aStart"),
                                button -> {
                                    TimerClient.isRunning = true;
                                    TimerClient.isCountingDown = false;
                                    TimerClient.startTime = System.currentTimeMillis();
                                    TimerClient.pausedTime = 0;
                                    this.method_25419();
                                })
                        .method_46434(centerX - 100, y, 48, 20)
                        .method_46431());

        // Pause stores the elapsed milliseconds: startTime 10,000 and now 25,000 give pausedTime
        // 15,000. The guard stops a second Pause from overwriting that with a larger, wrong value.
        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a76Pause"),
                                button -> {
                                    if (TimerClient.isRunning) {
                                        TimerClient.isRunning = false;
                                        TimerClient.pausedTime =
                                                System.currentTimeMillis() - TimerClient.startTime;
                                    }
                                })
                        .method_46434(centerX - 48, y, 48, 20)
                        .method_46431());

        // Resume shifts startTime back by pausedTime so that now - startTime again equals the
        // elapsed time at the pause. With pausedTime 15,000 and a resume at 40,000, startTime
        // becomes 25,000. After Stop, pausedTime is 0, so Resume counts from zero in whichever
        // mode isCountingDown last held.
        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a7bResume"),
                                button -> {
                                    if (!TimerClient.isRunning) {
                                        TimerClient.isRunning = true;
                                        TimerClient.startTime =
                                                System.currentTimeMillis() - TimerClient.pausedTime;
                                        this.method_25419();
                                    }
                                })
                        .method_46434(centerX + 4, y, 48, 20)
                        .method_46431());

        // Stop clears all timing values but leaves isCountingDown alone and keeps the screen open.
        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a7cStop"),
                                button -> {
                                    TimerClient.isRunning = false;
                                    TimerClient.pausedTime = 0;
                                    TimerClient.startTime = 0;
                                    TimerClient.targetTimeMillis = 0;
                                })
                        .method_46434(centerX + 52, y, 48, 20)
                        .method_46431());

        y += 22;

        // The minutes box starts at "1" on every rebuild and is not stored anywhere, so typed text
        // is lost whenever the layout is built again.
        this.minutesInput = new class_342(this.field_22793, centerX - 100, y, 98, 20, class_2561.method_43470("1"));
        this.minutesInput.method_1852("1");
        this.method_37063(this.minutesInput);

        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a7eSet Countdown"),
                                button -> {
                                    // Empty, non-numeric or out-of-int-range text makes parseInt
                                    // throw. The catch then leaves every timer value unchanged and
                                    // the screen open. A negative or zero number parses and is
                                    // used as typed.
                                    try {
                                        int mins = Integer.parseInt(this.minutesInput.method_1882());
                                        TimerClient.isRunning = true;
                                        TimerClient.isCountingDown = true;
                                        TimerClient.startTime = System.currentTimeMillis();
                                        // The cast to long happens before the multiply, so large
                                        // minute counts cannot overflow int. For example, 5 gives
                                        // 300,000 ms.
                                        TimerClient.targetTimeMillis = (long) mins * 60000;
                                        this.method_25419();
                                    } catch (Exception ignored) {
                                    }
                                })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        y += 22;
        // These buttons only flip a dropdown flag. The list is drawn in method_25394 and the
        // choice is applied in method_25402. The label is fixed when built, which is why a pick
        // triggers method_41843.
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Text: " + TimerClient.timerColor.method_537().toUpperCase()),
                        button -> this.showColorDropdown = !this.showColorDropdown
                ).method_46434(centerX - 100, y, 64, 20).method_46431());

        // Unlike the timer text colour, which is the class_124 entry on TimerClient, the
        // background and border colours are kept as name strings in config.
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("BG: " + TimerClient.config.backgroundColorName.toUpperCase()),
                        button -> this.showBgColorDropdown = !this.showBgColorDropdown
                ).method_46434(centerX - 34, y, 66, 20).method_46431());

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Border: " + TimerClient.config.borderColorName.toUpperCase()),
                        button -> this.showBorderColorDropdown = !this.showBorderColorDropdown
                ).method_46434(centerX + 34, y, 66, 20).method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("BG: " + (TimerClient.config.showBackground ? "\u00a7aON" : "\u00a7cOFF")),
                        button -> {
                            // Toggles like this change config only in memory. Nothing is saved
                            // until the screen closes through method_25419, DONE or a position
                            // preset.
                            TimerClient.config.showBackground = !TimerClient.config.showBackground;
                            this.method_41843();
                        }
                ).method_46434(centerX - 100, y, 64, 20).method_46431());

        String timeFormatText;
        // The label covers formats 0, 2 and 3 by name. Any other value, including 1, shows
        // "mm:ss.ms".
        switch (TimerClient.config.timeFormat) {
            case 0: timeFormatText = "mm:ss"; break;
            case 2: timeFormatText = "d:h:m:s"; break;
            case 3: timeFormatText = "ss.ms"; break;
            default: timeFormatText = "mm:ss.ms";
        }
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470(timeFormatText),
                        button -> {
                            // Adding 1 mod 4 cycles 0→1→2→3→0, so every press steps to the next
                            // format.
                            TimerClient.config.timeFormat = (TimerClient.config.timeFormat + 1) % 4;
                            this.method_41843();
                        }
                ).method_46434(centerX - 34, y, 66, 20).method_46431());

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Borderless: " + (TimerClient.config.borderless ? "\u00a7aON" : "\u00a7cOFF")),
                        button -> {
                            TimerClient.config.borderless = !TimerClient.config.borderless;
                            this.method_41843();
                        }
                ).method_46434(centerX + 34, y, 66, 20).method_46431());

        y += 22;
        // The slider works on 0–1 while config holds 0–255, so 128 becomes a slider value of about
        // 0.502.
        this.opacitySlider = new OpacitySlider(centerX - 100, y, 150, 20, TimerClient.config.backgroundOpacity / 255.0, false);
        this.method_37063(this.opacitySlider);
        this.opacityInput = new class_342(this.field_22793, centerX + 55, y, 45, 20, class_2561.method_43470(""));
        // Both conversions truncate, so a value can drift on a round trip. Typing 50 stores (int)
        // 127.5 = 127, and the next build shows (int) (127 / 255 * 100) = (int) 49.8 = 49.
        this.opacityInput.method_1852(String.valueOf((int) (TimerClient.config.backgroundOpacity / 255.0 * 100.0)));
        // A typed percentage is applied as the slider applies its value. The slider writes the box
        // only while the box is unfocused, so its own updates are not applied a second time.
        this.opacityInput.method_1863(text -> {
            // Only strings of one to three digits are applied. Empty text, signs and longer input
            // keep the old value. Values above 100 are capped, so "150" stores 255. Typing here
            // does not move the slider.
            if (this.opacityInput.method_25370() && text.matches("\\d{1,3}")) {
                TimerClient.config.backgroundOpacity = (int) (Math.min(100, Integer.parseInt(text)) / 100.0 * 255.0);
            }
        });
        this.method_37063(this.opacityInput);

        y += 40;
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Clock: " + (TimerClient.config.showClock ? "\u00a7aON" : "\u00a7cOFF")),
                        button -> {
                            // The Clock toggle spans the full 200 px row on its own, ahead of the
                            // clock's colour, format and opacity rows.
                            TimerClient.config.showClock = !TimerClient.config.showClock;
                            this.method_41843();
                        }
                ).method_46434(centerX - 100, y, 200, 20).method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Text: " + TimerClient.config.clockColorName.toUpperCase()),
                        button -> this.showClockColorDropdown = !this.showClockColorDropdown
                ).method_46434(centerX - 100, y, 64, 20).method_46431());

        // These three buttons open the clock's own lists, whose picks go to the clock colour names
        // in config.
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("BG: " + TimerClient.config.clockBackgroundColorName.toUpperCase()),
                        button -> this.showClockBgColorDropdown = !this.showClockBgColorDropdown
                ).method_46434(centerX - 34, y, 66, 20).method_46431());

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Border: " + TimerClient.config.clockBorderColorName.toUpperCase()),
                        button -> this.showClockBorderColorDropdown = !this.showClockBorderColorDropdown
                ).method_46434(centerX + 34, y, 66, 20).method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("BG: " + (TimerClient.config.clockShowBackground ? "\u00a7aON" : "\u00a7cOFF")),
                        button -> {
                            TimerClient.config.clockShowBackground = !TimerClient.config.clockShowBackground;
                            this.method_41843();
                        }
                ).method_46434(centerX - 100, y, 64, 20).method_46431());

        String clockTimeFormatText;
        // The clock label covers formats 1 and 2 by name. 0 and any other value show "HH:mm:ss".
        switch (TimerClient.config.clockTimeFormat) {
            case 1: clockTimeFormatText = "HH:mm"; break;
            case 2: clockTimeFormatText = "h:m:s a"; break;
            default: clockTimeFormatText = "HH:mm:ss";
        }
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470(clockTimeFormatText),
                        button -> {
                            // Adding 1 mod 3 cycles the clock through its three formats, 0→1→2→0.
                            TimerClient.config.clockTimeFormat = (TimerClient.config.clockTimeFormat + 1) % 3;
                            this.method_41843();
                        }
                ).method_46434(centerX - 34, y, 66, 20).method_46431());

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("Borderless: " + (TimerClient.config.clockBorderless ? "\u00a7aON" : "\u00a7cOFF")),
                        button -> {
                            TimerClient.config.clockBorderless = !TimerClient.config.clockBorderless;
                            this.method_41843();
                        }
                ).method_46434(centerX + 34, y, 66, 20).method_46431());

        y += 22;
        // This slider is built like the timer one, but isClock is true so its value goes to
        // clockBackgroundOpacity and clockOpacityInput.
        this.clockOpacitySlider = new OpacitySlider(centerX - 100, y, 150, 20, TimerClient.config.clockBackgroundOpacity / 255.0, true);
        this.method_37063(this.clockOpacitySlider);
        this.clockOpacityInput = new class_342(this.field_22793, centerX + 55, y, 45, 20, class_2561.method_43470(""));
        this.clockOpacityInput.method_1852(String.valueOf((int) (TimerClient.config.clockBackgroundOpacity / 255.0 * 100.0)));
        // This listener uses the same focus and digit checks and the same cap of 100 as the timer
        // box, but writes clockBackgroundOpacity.
        this.clockOpacityInput.method_1863(text -> {
            if (this.clockOpacityInput.method_25370() && text.matches("\\d{1,3}")) {
                TimerClient.config.clockBackgroundOpacity = (int) (Math.min(100, Integer.parseInt(text)) / 100.0 * 255.0);
            }
        });
        this.method_37063(this.clockOpacityInput);

        y += 35;
        // Entering a placement mode rebuilds the screen, so the next build produces only the DONE
        // button. method_25420 also stops drawing while either mode is on.
        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a77Move Timer"),
                                button -> {
                                    isMoving = true;
                                    this.method_41843();
                                })
                        .method_46434(centerX - 100, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a77Move Clock"),
                                button -> {
                                    isClockMoving = true;
                                    this.method_41843();
                                })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        y += 22;
        // Each preset saves at once rather than waiting for the screen to close.
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Timer: Top Left"),
                        button -> {
                            TimerHud.x = 2; TimerHud.y = 5;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX - 100, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Timer: Top Right"),
                        button -> {
                            // The screen width is read when the button is pressed, so the x is
                            // width minus 85. A 640 px wide screen gives 555.
                            TimerHud.x = this.field_22789 - 85; TimerHud.y = 10;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Timer: Bottom Left"),
                        button -> {
                            // bottomY was captured when the layout was built, not when the button
                            // is pressed.
                            TimerHud.x = 2; TimerHud.y = bottomY;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX - 100, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Timer: Bottom Right"),
                        button -> {
                            TimerHud.x = this.field_22789 - 85; TimerHud.y = bottomY;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Clock: Top Left"),
                        button -> {
                            // The clock presets use the same coordinates as the timer presets but
                            // write clockX and clockY.
                            TimerHud.clockX = 2; TimerHud.clockY = 5;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX - 100, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Clock: Top Right"),
                        button -> {
                            TimerHud.clockX = this.field_22789 - 85; TimerHud.clockY = 10;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Clock: Bottom Left"),
                        button -> {
                            TimerHud.clockX = 2; TimerHud.clockY = bottomY;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX - 100, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Clock: Bottom Right"),
                        button -> {
                            TimerHud.clockX = this.field_22789 - 85; TimerHud.clockY = bottomY;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        y += 22;
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("\u00a77Reset Timer"),
                        button -> {
                            // Reset writes the same 2 and 5 as the Top Left preset.
                            TimerHud.x = 2; TimerHud.y = 5;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX - 100, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("\u00a77Reset Clock"),
                        button -> {
                            // Reset Clock also writes the Top Left coordinates 2 and 5, to clockX
                            // and clockY.
                            TimerHud.clockX = 2; TimerHud.clockY = 5;
                            TimerClient.saveConfig();
                        })
                        .method_46434(centerX + 2, y, 98, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43470("\u00a7fDone"),
                                button -> this.method_25419())
                        .method_46434(centerX - 100, bottomY, 200, 20)
                        .method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // While either element is being moved, this drawing step is skipped entirely.
        if (isMoving || isClockMoving) {
            return;
        }
        super.method_25420(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Only dropdown picks are handled here. Every other click goes on to the superclass.
        double mx = click.comp_4798(), my = click.comp_4799();
        if (this.showColorDropdown || this.showBgColorDropdown || this.showBorderColorDropdown ||
                this.showClockColorDropdown || this.showClockBgColorDropdown || this.showClockBorderColorDropdown) {
            int centerX = this.field_22789 / 2;
            int x = 0, y = 0;

            // These origins must match the ones in method_25394. They are fixed numbers, not taken
            // from the row cursor, so moving rows in method_25426 does not move the lists. If
            // several flags were set, the first in this order would win.
            if (this.showColorDropdown) { x = centerX - 100; y = 107; }
            else if (this.showBgColorDropdown) { x = centerX - 34; y = 107; }
            else if (this.showBorderColorDropdown) { x = centerX + 34; y = 107; }
            else if (this.showClockColorDropdown) { x = centerX - 100; y = 241; }
            else if (this.showClockBgColorDropdown) { x = centerX - 34; y = 241; }
            else if (this.showClockBorderColorDropdown) { x = centerX + 34; y = 241; }

            for (int i = 0; i < this.colors.size(); i++) {
                // Each row is 12 px tall and 64 px wide. Row i spans y + 12i to y + 12i + 12,
                // inclusive. With y 107, a click at 135 hits row 2. A click at 131 lies on the
                // edge between rows 1 and 2, and row 1 wins because the loop stops at the first
                // match.
                if (mx >= x && mx <= x + 64 && my >= y + i * 12 && my <= y + i * 12 + 12) {
                    if (this.showColorDropdown) TimerClient.timerColor = this.colors.get(i);
                    else if (this.showBgColorDropdown) TimerClient.config.backgroundColorName = this.colors.get(i).method_537();
                    else if (this.showBorderColorDropdown) TimerClient.config.borderColorName = this.colors.get(i).method_537();
                    else if (this.showClockColorDropdown) TimerClient.config.clockColorName = this.colors.get(i).method_537();
                    else if (this.showClockBgColorDropdown) TimerClient.config.clockBackgroundColorName = this.colors.get(i).method_537();
                    else if (this.showClockBorderColorDropdown) TimerClient.config.clockBorderColorName = this.colors.get(i).method_537();
                    // All flags are cleared and the layout rebuilt so the button labels show the
                    // new name. Returning true here keeps the click from reaching widgets under
                    // the list.
                    this.showColorDropdown = this.showBgColorDropdown = this.showBorderColorDropdown = this.showClockColorDropdown = this.showClockBgColorDropdown = this.showClockBorderColorDropdown = false;
                    this.method_41843();
                    return true;
                }
            }
            // A click outside the list closes it and then falls through to super. The same click
            // can therefore press a button, so clicking another colour button swaps lists in one
            // click.
            this.showColorDropdown = this.showBgColorDropdown = this.showBorderColorDropdown = this.showClockColorDropdown = this.showClockBgColorDropdown = this.showClockBorderColorDropdown = false;
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Extra drawing follows the superclass call, so the headings and the dropdown are drawn
        // over the widgets.
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;

        if (isMoving) {
            long win = class_310.method_1551().method_22683().method_4490();
            // The raw state of the left button is polled every frame instead of using click
            // events. A drag starts only when the button is held inside the grab box, which
            // extends 10 px above and to the left of the element, 80 px to its right and 20 px
            // below its position.
            if (GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
                // Once dragging starts, the element is placed so the cursor sits 30 px right of
                // and 5 px below its x and y. A cursor at (200, 100) puts it at (170, 95).
                if (!isDragging && mouseX >= TimerHud.x - 10 && mouseX <= TimerHud.x + 80 && mouseY >= TimerHud.y - 10 && mouseY <= TimerHud.y + 20) isDragging = true;
                if (isDragging) { TimerHud.x = mouseX - 30; TimerHud.y = mouseY - 5; }
            } else isDragging = false;
        } else if (isClockMoving) {
            long win = class_310.method_1551().method_22683().method_4490();
            // Clock dragging repeats the timer logic with its own flag and coordinates.
            if (GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
                if (!isClockDragging && mouseX >= TimerHud.clockX - 10 && mouseX <= TimerHud.clockX + 80 && mouseY >= TimerHud.clockY - 10 && mouseY <= TimerHud.clockY + 20) isClockDragging = true;
                if (isClockDragging) { TimerHud.clockX = mouseX - 30; TimerHud.clockY = mouseY - 5; }
            } else isClockDragging = false;
        } else {
            // The title and section headings are drawn only in the normal layout, at fixed y
            // positions 10, 30 and 195.
            context.method_27534(this.field_22793, this.field_22785, centerX, 10, 0xFFFFFF);
            context.method_25303(this.field_22793, "\u00a78Timer", centerX - 100, 30, 0xFFFFFF);
            context.method_25303(this.field_22793, "\u00a78Clock", centerX - 100, 195, 0xFFFFFF);
        }

        // The list is drawn last in this method, so it covers the buttons beneath it.
        if (this.showColorDropdown || this.showBgColorDropdown || this.showBorderColorDropdown ||
                this.showClockColorDropdown || this.showClockBgColorDropdown || this.showClockBorderColorDropdown) {
            int x = 0, y = 0;
            if (this.showColorDropdown) { x = centerX - 100; y = 107; }
            else if (this.showBgColorDropdown) { x = centerX - 34; y = 107; }
            else if (this.showBorderColorDropdown) { x = centerX + 34; y = 107; }
            else if (this.showClockColorDropdown) { x = centerX - 100; y = 241; }
            else if (this.showClockBgColorDropdown) { x = centerX - 34; y = 241; }
            else if (this.showClockBorderColorDropdown) { x = centerX + 34; y = 241; }

            // The panel is 64 px wide and 12n + 2 px tall for n entries. Ten entries would give
            // 122 px.
            context.method_25294(x, y, x + 64, y + this.colors.size() * 12 + 2, 0xEE000000);
            for (int i = 0; i < this.colors.size(); i++) {
                class_124 color = this.colors.get(i);
                // Each name is drawn 5 px in and 2 px down inside its 12 px row, in the colour
                // from method_532 with its top byte set to FF.
                context.method_25303(this.field_22793, color.method_537().toUpperCase(), x + 5, y + 2 + i * 12, 0xFF000000 | color.method_532());
            }
        }
    }

    @Environment(EnvType.CLIENT)
    private class OpacitySlider extends class_357 {
        private final boolean isClock;
        public OpacitySlider(int x, int y, int width, int height, double value, boolean isClock) {
            // The starting label truncates the percentage, so a value of 0.5 reads "Opacity: 50%".
            super(x, y, width, height, class_2561.method_43470("Opacity: " + (int)(value * 100) + "%"), value);
            this.isClock = isClock;
        }
        @Override
        protected void method_25346() { this.method_25355(class_2561.method_43470("Opacity: " + ((int)(this.field_22753 * 100)) + "%")); }
        @Override
        protected void method_25344() {
            if (isClock) {
                TimerClient.config.clockBackgroundOpacity = (int)(this.field_22753 * 255.0);
                if (clockOpacityInput != null && !clockOpacityInput.method_25370()) clockOpacityInput.method_1852(String.valueOf((int)(this.field_22753 * 100.0)));
            } else {
                TimerClient.config.backgroundOpacity = (int)(this.field_22753 * 255.0);
                if (opacityInput != null && !opacityInput.method_25370()) opacityInput.method_1852(String.valueOf((int)(this.field_22753 * 100.0)));
            }
        }
    }

    @Override
    public void method_25419() {
        // Saving before the superclass call means any close that goes through this method keeps
        // the changes made on the screen.
        TimerClient.saveConfig();
        super.method_25419();
    }

    @Override
    public boolean method_25421() { return false; }
}
