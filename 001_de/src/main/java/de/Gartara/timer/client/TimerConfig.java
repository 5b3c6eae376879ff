/*
 * Holds the settings that are stored as pretty-printed JSON in simpletimers.json under the Fabric
 * config directory. TimerClient calls load once at startup and copies the positions and colour
 * into TimerHud and itself. saveConfig copies them back before save writes every public field.
 * Other classes read and write the fields directly.
 */
package de.Gartara.timer.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class TimerConfig {
    /**
     * Resolved once when the class loads; load and save both use this path.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "simpletimers.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public int x = 10;
    public int y = 10;
    public String colorName = "WHITE"; 
    public boolean showBackground = true;
    public int timeFormat = 1;
    public boolean borderless = false;
    public int backgroundOpacity = 102; // default is 0.4 * 255
    public String backgroundColorName = "BLACK";
    public String borderColorName = "WHITE";

    public boolean showClock = false;
    public int clockX = 10;
    public int clockY = 30;
    public String clockColorName = "WHITE";
    public boolean clockShowBackground = true;
    public int clockTimeFormat = 0;
    public boolean clockBorderless = false;
    public int clockBackgroundOpacity = 102;
    public String clockBackgroundColorName = "BLACK";
    public String clockBorderColorName = "WHITE";

    // -1 means no key is bound
    public int keyToggleStartStop = -1;
    public int keyTogglePauseResume = -1;

    /**
     * Returns defaults when the file is missing, empty, or cannot be read or parsed. Gson builds
     * through the no-arg constructor, so fields absent from the JSON keep their initial values.
     */
    public static TimerConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                TimerConfig config = GSON.fromJson(reader, TimerConfig.class);
                if (config != null) return config;
            } catch (IOException | JsonParseException e) {
                // Read and parse failures are only printed. Control then falls through to the
                // defaults below, so a malformed file does not stop startup.
                e.printStackTrace();
            }
        }
        return new TimerConfig();
    }

    public void save() {
        // Each save rewrites the whole file from the current field values. An IOException is
        // printed, not thrown, so callers cannot tell that a save failed.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
