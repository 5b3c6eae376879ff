// Stand-in for Fabric API (not served by any registry here): the packs a datagen entrypoint creates, run afterwards.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
    private final String modId;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId) {
        this.modId = modId;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Runs the packs and says what each made. */
    public List<String> run() {
        List<String> report = new ArrayList<>();
        for (int i = 0; i < packs.size(); i++) {
            report.add("Pack " + (i + 1) + " of " + modId + ": no data providers, no files written");
        }
        return report;
    }

    /** A pack; the stand-in takes no providers, as the mods add none. */
    public static class Pack {
    }
}
