// Stand-in for Fabric Loader (not served by any registry here): the config folder, and the loader's part of
// starting a mod: its fabric.mod.json, its entrypoints and the TAIL injections of its mixin configs.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private JsonObject mod;
    /** Joined injections, by target class and method name: "net.minecraft.class_329#method_1753". */
    private final Map<String, List<Object[]>> tails = new HashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the game folder, which is the working folder; made when missing. */
    public Path getConfigDir() {
        Path dir = Paths.get("config").toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The one fabric.mod.json on the classpath. */
    public JsonObject getModJson() {
        if (mod == null) {
            try {
                List<URL> found = Collections.list(classLoader().getResources("fabric.mod.json"));
                if (found.size() != 1) throw new IllegalStateException("Expected one fabric.mod.json on the classpath, found " + found);
                try (InputStream in = found.get(0).openStream()) {
                    mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return mod;
    }

    public String getModId() {
        return getModJson().get("id").getAsString();
    }

    /** Creates the entrypoints listed under key, in their order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        JsonObject entrypoints = getModJson().getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(key)) return result;
        // Fabric Loader gathers entrypoints from every loaded mod and also takes entries with an
        // adapter or a Class::member reference. This stub reads the one mod's plain class names
        // and calls their no-argument constructors.
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            try {
                Constructor<?> constructor = Class.forName(name.getAsString(), true, classLoader()).getDeclaredConstructor();
                result.add(type.cast(constructor.newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return result;
    }

    /** Starts the mod on the client: joins its mixins, then runs its main and client entrypoints. */
    public void startClient() {
        System.out.println("Loading mod " + getModId() + " " + getModJson().get("version").getAsString());
        if (getModJson().has("mixins")) {
            for (JsonElement config : getModJson().getAsJsonArray("mixins")) joinMixins(config.getAsString());
        }
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** Runs the fabric-datagen entrypoints instead of the others, then the packs they created; says what was made. */
    public List<String> runDatagen() {
        List<String> report = new ArrayList<>();
        for (DataGeneratorEntrypoint entrypoint : getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            FabricDataGenerator generator = new FabricDataGenerator(getModId());
            entrypoint.onInitializeDataGenerator(generator);
            report.add(entrypoint.getClass().getName() + ":");
            report.addAll(generator.run());
        }
        return report;
    }

    /** Called by a stand-in method at its end: runs the injections joined to it, with its arguments and a CallbackInfo. */
    public void callTail(Object target, String method, Object... args) {
        for (Object[] injection : tails.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
            withInfo[args.length] = new CallbackInfo(method, false);
            try {
                ((Method) injection[1]).invoke(injection[0], withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Injection " + injection[1] + " failed", e);
            }
        }
    }

    private void joinMixins(String configName) {
        try (InputStream in = classLoader().getResourceAsStream(configName)) {
            if (in == null) throw new IllegalStateException("Mixin config " + configName + " is missing");
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String list : new String[] {"mixins", "client"}) {
                if (!config.has(list)) continue;
                for (JsonElement name : config.getAsJsonArray(list)) {
                    joinMixin(config.get("package").getAsString() + "." + name.getAsString());
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot join mixin config " + configName, e);
        }
    }

    private void joinMixin(String className) throws IOException, ReflectiveOperationException {
        List<String> targets = mixinTargets(className);
        Class<?> mixin = Class.forName(className, true, classLoader());
        Constructor<?> constructor = mixin.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object instance = constructor.newInstance();
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) continue;
            for (At at : inject.at()) {
                // Mixin also takes HEAD, RETURN, INVOKE and other points, but this stub rejects
                // every point but TAIL.
                if (!at.value().equals("TAIL")) throw new IllegalStateException("The stand-in joins TAIL injections only: " + method);
            }
            method.setAccessible(true);
            for (String target : targets) {
                for (String name : inject.method()) {
                    String key = target + "#" + name.split("\\(")[0];
                    tails.computeIfAbsent(key, k -> new ArrayList<>()).add(new Object[] {instance, method});
                }
            }
        }
    }

    /** The classes named by the mixin's @Mixin, which is kept in the class file only, so it is read with ASM. */
    private List<String> mixinTargets(String className) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = classLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String unused, Object value) {
                                    targets.add(((Type) value).getClassName());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    private static ClassLoader classLoader() {
        return Thread.currentThread().getContextClassLoader();
    }
}
