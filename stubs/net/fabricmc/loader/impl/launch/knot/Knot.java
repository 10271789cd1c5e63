// Stand-in for Fabric Loader: starts the entrypoints; after compiling, as Mixin's service, weaves the stand-in game.
package net.fabricmc.loader.impl.launch.knot;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import com.google.gson.*;

import net.fabricmc.api.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Knot extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    private record Key(String name) implements IPropertyKey {
    }

    private static JsonObject modJson() {
        return new JsonParser().parse(new InputStreamReader(Knot.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Builds new instances of each main and then each client entrypoint on every call, with no
     * class weaving, whereas Fabric Loader runs entrypoints once per start.
     */
    public static void launch() throws ReflectiveOperationException {
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /**
     * Weaves on disk: each class file under net/minecraft in the folder args[0] is rewritten with
     * the mixins of the configs named in fabric.mod.json, where Fabric Loader transforms classes
     * in memory as they load.
     */
    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        modJson().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        // The game here runs the client and its integrated server in one JVM, as single-player does.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer =
                ((Knot) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        Path classes = Path.of(args[0]);
        for (Path file : Files.walk(classes.resolve("net/minecraft")).filter(Files::isRegularFile).toList()) {
            byte[] bytes = Files.readAllBytes(file);
            // A class that is already woven is left as it is.
            if (!new String(bytes, StandardCharsets.ISO_8859_1).contains("MixinMerged")) {
                String name = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
                Files.write(file, transformer.transformClassBytes(name, name, bytes));
            }
        }
    }

    /**
     * Gives the class path's bytes as they are, ignoring runTransformers.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name) throws IOException {
        return getClassNode(name, true, 0);
    }

    public InputStream getResourceAsStream(String name) {
        return Knot.class.getClassLoader().getResourceAsStream(name);
    }

    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    public String getName() { return "Knot"; }

    public boolean isValid() { return true; }

    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    public Collection<String> getPlatformAgents() { return List.of(); }

    public IClassProvider getClassProvider() { return null; }

    public ITransformerProvider getTransformerProvider() { return null; }

    public IClassTracker getClassTracker() { return null; }

    public IMixinAuditTrail getAuditTrail() { return null; }

    public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }

    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
}
