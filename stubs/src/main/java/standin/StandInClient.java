// The stand-in client's start, the host of either mod: as the loader it starts the mod found on the classpath, and
// as the game it opens the GLFW window, lets the player join and runs the loop. Chat lines come from standard input.
// `--datagen` runs the mod's datagen entrypoints instead.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.system.MemoryUtil;

/**
 * Runs the mod's datagen and prints its results, or starts the client and runs its loop until the
 * window closes. In the loop, GLFW's key, character and mouse callbacks set up in start reach the
 * client during glfwPollEvents on the main thread, so the client is used from that thread. A
 * daemon thread reads standard input into a queue that the loop drains, and a sentinel string
 * marks the end. Ticks run at twenty per second, catching up after a slow pass, and a frame is
 * painted on each pass.
 */
public final class StandInClient {
    private static final long TICK_NANOS = 50_000_000L;
    /**
     * A new String instance, so that the identity check in the loop matches only this sentinel and
     * never a typed line with the same words.
     */
    private static final String END_OF_INPUT = new String("end of input");

    private StandInClient() {
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0 && args[0].equals("--datagen")) {
            FabricLoader.getInstance().runDatagen().forEach(System.out::println);
            return;
        }
        class_310 client = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> readLines(lines), "chat input");
        // A daemon, so that a readLine blocked on standard input does not keep the JVM running
        // once the window is closed.
        reader.setDaemon(true);
        reader.start();
        long window = client.method_22683().method_4490();
        long nextTick = System.nanoTime();
        while (!GLFW.glfwWindowShouldClose(window)) {
            GLFW.glfwPollEvents();
            // Drains every queued line before ticking, so commands typed since the last pass act
            // on the coming tick and frame.
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line == END_OF_INPUT) {
                    GLFW.glfwSetWindowShouldClose(window, true);
                } else {
                    client.sendChatLine(line);
                }
            }
            // Each tick moves nextTick on by 50 ms. If a pass ends 120 ms after nextTick, the
            // ticks due at +0, +50 and +100 ms all run now, and nextTick becomes +150 ms.
            for (; System.nanoTime() >= nextTick; nextTick += TICK_NANOS) client.tick();
            client.render();
            Thread.sleep(10);
        }
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }

    /** Starts the mod, opens the window and lets the player join; returns the client, ready for ticks and frames. */
    public static class_310 start() {
        // The mod starts first so that its listeners and key bindings exist before joinWorld fires
        // the command registration and before the bindings are listed.
        FabricLoader.getInstance().startClient();
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW cannot start: no X display (set DISPLAY, or use xvfb-run -a)");
        GLFW.glfwDefaultWindowHints();
        // No graphics context: the client paints frames into images, not into this window.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        String title = "Stand-in client: " + FabricLoader.getInstance().getModId();
        long window = GLFW.glfwCreateWindow(class_310.WIDTH, class_310.HEIGHT, title, MemoryUtil.NULL, MemoryUtil.NULL);
        if (window == MemoryUtil.NULL) throw new IllegalStateException("GLFW cannot open a window");
        class_310 client = new class_310(window);
        GLFW.glfwSetKeyCallback(window, (handle, key, scancode, action, mods) -> {
            // Repeats count as presses, so holding a key presses each matching binding again on
            // every repeat.
            if (action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT) client.keyPressed(key);
        });
        GLFW.glfwSetCharCallback(window, (handle, codepoint) -> client.charTyped((char) codepoint));
        GLFW.glfwSetMouseButtonCallback(window, (handle, button, action, mods) -> {
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS) {
                double[] mouse = client.method_22683().cursor();
                client.mouseClicked(mouse[0], mouse[1]);
            }
        });
        // Joins after the callbacks are set, so the commands are registered before the first chat
        // line is sent.
        client.joinWorld();
        JsonObject lang = language(FabricLoader.getInstance().getModId());
        for (class_304 binding : class_304.KEYS) {
            System.out.println("Key " + translate(lang, binding.getTranslationKey()) + " (" + translate(lang, binding.getCategory().getTranslationKey())
                    + "): " + GLFW.glfwGetKeyName(binding.getCode(), 0));
        }
        return client;
    }

    private static JsonObject language(String namespace) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            // A missing language file gives an empty object, so every key and category prints
            // under its translation key.
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return new JsonObject();
        }
    }

    private static String translate(JsonObject lang, String key) {
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }

    private static void readLines(BlockingQueue<String> lines) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            // Lines are queued as they arrive. The sentinel below follows end of input or a read
            // failure, so in either case the loop closes the window.
            for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
        } catch (IOException e) {
            System.err.println("Standard input failed: " + e);
        }
        lines.add(END_OF_INPUT);
    }
}
