package de.Gartara.timer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import standin.StandInClient;

/** Starts the stand-in client on this mod and acts as its player: keys and the mouse through the X display (xdotool). */
final class Player {
    static final Path CONFIG = Paths.get("config", "simpletimers.json");
    final class_310 client;

    /** Starts with the given config file, or with none. */
    Player(String configJson) throws IOException {
        Files.deleteIfExists(CONFIG);
        if (configJson != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, configJson);
        }
        client = StandInClient.start();
        xdotool("windowfocus", "--sync", window());
    }

    String window() {
        return Long.toString(GLFWNativeX11.glfwGetX11Window(client.method_22683().method_4490()));
    }

    void xdotool(String... args) {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(args));
        try {
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor(), "xdotool " + command);
            Thread.sleep(150);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        GLFW.glfwPollEvents();
    }

    /** Holds the key down for one client tick, then lets it go for another. */
    void press(String key) {
        xdotool("keydown", key);
        client.tick();
        xdotool("keyup", key);
        client.tick();
    }

    /** The first text of a new frame that reads label. */
    class_332.DrawnText find(String label) {
        return client.render().texts.stream().filter(t -> t.text().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no " + label + " in the frame"));
    }

    /** Clicks the middle of the first text of the frame that reads label. */
    void click(String label) {
        class_332.DrawnText text = find(label);
        client.mouseClicked(text.x() + client.field_1772.method_1727(label) / 2.0, text.y() + 4);
    }

    /** Texts of a new frame that are drawn at (x, y). */
    List<class_332.DrawnText> textsAt(int x, int y) {
        return client.render().texts.stream().filter(t -> t.x() == x && t.y() == y).toList();
    }

    String config() throws IOException {
        return Files.readString(CONFIG);
    }
}
