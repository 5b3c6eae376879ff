// Stand-in for the game's client (not served by any registry here): the player, the open screen, the options, the
// window, the chat and commands, the ticks and the frames. The start (standin.StandInClient) drives it.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    /** The window's size; at GUI scale 1 window pixels are screen coordinates. */
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;

    private static class_310 instance;

    public Player field_1724;
    public class_437 field_1755;
    public final Options field_1690 = new Options();
    public final TextRenderer field_1772 = new TextRenderer();
    public final class_329 inGameHud = new class_329(this);
    public final List<class_2561> chat = new ArrayList<>();
    public class_332 lastFrame;
    private final Window window;
    private CommandDispatcher<FabricClientCommandSource> dispatcher;

    public class_310(long windowHandle) {
        this.window = new Window(windowHandle);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public Window method_22683() {
        return window;
    }

    /** Opens a screen at the window's size; null closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** The player joins: the client commands are registered on a new dispatcher. */
    public void joinWorld() {
        field_1724 = new Player();
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    public void tick() {
        inGameHud.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Paints a frame: the HUD, then the open screen on top, with the mouse where the window's cursor is. */
    public class_332 render() {
        double[] mouse = window.cursor();
        class_332 context = new class_332(new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB));
        context.method_25294(0, 0, WIDTH, HEIGHT, 0xFF78A7FF);
        inGameHud.method_1753(context, new class_9779());
        if (field_1755 != null) field_1755.method_25394(context, (int) mouse[0], (int) mouse[1], 0);
        lastFrame = context;
        return context;
    }

    /** A chat message is kept and printed. */
    public void addChatMessage(class_2561 message) {
        chat.add(message);
        System.out.println(message.getString());
    }

    /** A chat line: "/..." runs the client command; a line that ends in a Tab prints the suggestions for it. */
    public void sendChatLine(String line) {
        if (line.endsWith("\t")) {
            System.out.println("Suggestions: " + String.join(", ", suggest(line.substring(0, line.length() - 1))));
        } else if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), new FabricClientCommandSource(this));
            } catch (CommandSyntaxException e) {
                addChatMessage(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
            }
        } else if (!line.isBlank()) {
            addChatMessage(class_2561.method_43470("<Player> " + line));
        }
    }

    /** The suggestions for the last word of a partly typed command line. */
    public List<String> suggest(String line) {
        try {
            return line.startsWith("/") ? dispatcher.suggest(line.substring(1), new FabricClientCommandSource(this)) : List.of();
        } catch (CommandSyntaxException e) {
            return List.of();
        }
    }

    /** A key pressed in the window: F2 takes a screenshot; else the open screen takes it, or F1 and the key bindings. */
    public void keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_F2) {
            screenshot();
        } else if (field_1755 != null) {
            field_1755.keyPressed(key);
        } else if (key == GLFW.GLFW_KEY_F1) {
            field_1690.field_1842 = !field_1690.field_1842;
        } else {
            for (class_304 binding : class_304.KEYS) {
                if (binding.getCode() == key) binding.press();
            }
        }
    }

    public void charTyped(char character) {
        if (field_1755 != null) field_1755.charTyped(character);
    }

    public void mouseClicked(double x, double y) {
        if (field_1755 != null) field_1755.method_25402(new class_11909(x, y), false);
    }

    /** Saves the last frame as screenshots/<time>.png. */
    public File screenshot() {
        File file = new File("screenshots", new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png");
        try {
            file.getParentFile().mkdirs();
            ImageIO.write((lastFrame != null ? lastFrame : render()).image, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        addChatMessage(class_2561.method_43470("Saved screenshot as " + file.getName()));
        return file;
    }

    /** The player: messages to the action bar or the chat. */
    public class Player {
        public void method_7353(class_2561 message, boolean overlay) {
            if (overlay) inGameHud.setOverlayMessage(message);
            else addChatMessage(message);
        }
    }

    public static class Options {
        /** The HUD is hidden (F1). */
        public boolean field_1842;
    }

    public static class Window {
        private final long handle;

        Window(long handle) {
            this.handle = handle;
        }

        /** The GLFW window handle. */
        public long method_4490() {
            return handle;
        }

        /** Where the cursor is, in window pixels: x, y. */
        public double[] cursor() {
            double[] x = new double[1];
            double[] y = new double[1];
            GLFW.glfwGetCursorPos(handle, x, y);
            return new double[] {x[0], y[0]};
        }
    }
}
