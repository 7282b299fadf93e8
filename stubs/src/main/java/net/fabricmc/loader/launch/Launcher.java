// Stand-in for Fabric Loader (its Knot launcher): a Java agent that boots Mixin with the mixin configs of every
// fabric.mod.json on the class path and patches classes as they load; its main is the mod's start.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;
import org.spongepowered.asm.service.ISyntheticClassRegistry;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    static volatile IMixinTransformer transformer;
    static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    private static Method defineClass;
    private static final ThreadLocal<Boolean> transforming = ThreadLocal.withInitial(() -> false);
    /** The mods present: each fabric.mod.json's on the class path and those stubs/ stands in for, less those the
     *  system property launcher.absentMods names (comma-separated), as a game directory without them would be. */
    private static final Set<String> mods = ConcurrentHashMap.newKeySet();

    private Launcher() {}

    /** Every error Mixin reported or a transform threw since start. */
    public static List<String> errors() {
        synchronized (errors) {
            return List.copyOf(errors);
        }
    }

    /** FabricLoader.isModLoaded */
    public static boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", LauncherMixinService.class.getName());
        Logger.getLogger("").addHandler(new Handler() {
            @Override public void publish(LogRecord record) {
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    errors.add(record.getLoggerName() + ": " + record.getMessage());
                }
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        MixinBootstrap.init();
        mods.addAll(List.of("biomeswevegone", "c2me", "confluence", "galosphere", "natures_spirit", "yungsextras", "zeta"));
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        mods.removeAll(List.of(System.getProperty("launcher.absentMods", "").split(",")));
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // Mixin makes classes of its own (a mixin's anonymous classes); they are defined beside their target.
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(Launcher.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                return Launcher.transform(classLoader, internalName, bytes);
            }
        });
    }

    private static byte[] transform(ClassLoader classLoader, String internalName, byte[] bytes) {
        if (internalName == null || transforming.get() || isExcluded(internalName)) {
            return null;
        }
        String name = internalName.replace('/', '.');
        transforming.set(true);
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            loaded.add(name);
            if (result != null) {
                defineSyntheticClasses(classLoader, result);
            }
            return result;
        } catch (Throwable t) {
            errors.add("transforming " + name + ": " + t);
            t.printStackTrace();
            return null;
        } finally {
            transforming.set(false);
        }
    }

    /** Defines, in the loader of the class, each class Mixin made that the class refers to and that is not yet defined. */
    private static void defineSyntheticClasses(ClassLoader classLoader, byte[] bytes) throws ReflectiveOperationException {
        ISyntheticClassRegistry registry = transformer.getExtensions().getSyntheticClassRegistry();
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int item = 1; item < reader.getItemCount(); item++) {
            int offset = reader.getItem(item);
            if (offset == 0 || reader.readByte(offset - 1) != 7) { // CONSTANT_Class
                continue;
            }
            String name = reader.readUTF8(offset, buffer).replace('/', '.');
            ISyntheticClassInfo synthetic = registry.findSyntheticClass(name);
            if (synthetic != null && !synthetic.isLoaded()) {
                byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                defineClass.invoke(classLoader, name, generated, 0, generated.length);
            }
        }
    }

    private static boolean isExcluded(String internalName) {
        return internalName.startsWith("java/") || internalName.startsWith("javax/") || internalName.startsWith("jdk/")
                || internalName.startsWith("sun/") || internalName.startsWith("com/sun/")
                || internalName.startsWith("org/spongepowered/") || internalName.startsWith("com/llamalad7/mixinextras/")
                || internalName.startsWith("org/objectweb/asm/");
    }

    /** The "mixins" entries of every fabric.mod.json on the class path, as Fabric Loader reads them. */
    static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                mods.add(mod.get("id").getAsString());
                if (mod.has("mixins")) {
                    for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                        configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                    }
                }
            }
        }
        return configs;
    }

    /**
     * The start: loads every target of every mixin config (Mixin's audit), then prints per config which mixins
     * applied and which its plugin turned off, and every error. Exits non-zero on an error.
     * (Mixin records an applied mixin on the mixin's own class info, so that is what is asked.)
     */
    public static void main(String[] args) throws Exception {
        // Mixin drops its queue of configs when it selects them: the first class that loads through the agent.
        List<Config> configs = List.copyOf(Mixins.getConfigs());
        Class.forName(Launcher.class.getName() + "$Selected");
        MixinEnvironment.getCurrentEnvironment().audit();
        for (Config config : configs) {
            IMixinConfig mixinConfig = config.getConfig();
            IMixinConfigPlugin plugin = mixinConfig.getPlugin();
            System.out.println("config " + config.getName());
            for (String mixin : mixinsOf(mixinConfig)) {
                List<String> targets = declaredTargets(mixin);
                String state = !Mixins.getMixinsForClass(mixin).isEmpty() ? "applied"
                        : plugin != null && targets.stream().noneMatch(target -> plugin.shouldApplyMixin(target, mixin))
                        ? "turned off by plugin" : "not applied";
                System.out.println("  " + state + ": " + mixin + " -> " + String.join(", ", targets));
            }
        }
        List<String> found = errors();
        found.forEach(error -> System.out.println("ERROR " + error));
        System.out.println(found.isEmpty() ? "start: ok" : "start: " + found.size() + " error(s)");
        System.exit(found.isEmpty() ? 0 : 1);
    }

    /** The mixins a config lists for this side, read from its json as Mixin reads them. */
    private static List<String> mixinsOf(IMixinConfig config) throws IOException {
        List<String> mixins = new ArrayList<>();
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(config.getName()), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            for (String list : new String[] {"mixins", "server"}) {
                if (json.has(list)) {
                    json.getAsJsonArray(list).forEach(entry -> mixins.add(config.getMixinPackage() + entry.getAsString()));
                }
            }
        }
        return mixins;
    }

    /** The targets named by the mixin's @Mixin annotation, read from its bytes (the mixin class is never loaded). */
    private static List<String> declaredTargets(String mixin) throws Exception {
        List<String> targets = new ArrayList<>();
        ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(mixin);
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (!List.of("value", "targets").contains(annotation.values.get(i))) {
                        continue;
                    }
                    for (Object value : (List<?>) annotation.values.get(i + 1)) {
                        targets.add(value instanceof Type type ? type.getClassName() : ((String) value).replace('/', '.'));
                    }
                }
            }
        }
        return targets;
    }

    static final class Selected {}
}
