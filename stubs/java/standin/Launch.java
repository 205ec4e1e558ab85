// Stand-in of the game's loader (not its code): applies the mod's mixins with the real Mixin
// library, then starts the stand-in client through a class loader that passes the game's, the
// loader's, Fabric API's and the mod's classes through the Mixin transformer. Names no game class.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Launch {
    static final TransformingLoader LOADER = new TransformingLoader(Launch.class.getClassLoader());

    public static void main(String[] args) throws Throwable {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : readModJson().getAsJsonArray("mixins")) {
            // Each mixins entry must be a plain config name, since getAsString rejects anything
            // else; Fabric's loader also accepts an object naming the config and its environment.
            Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        Thread.currentThread().setContextClassLoader(LOADER);
        LOADER.loadClass("standin.client.StandInClient").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public static JsonObject readModJson() throws Exception {
        try (InputStream in = Launch.class.getResourceAsStream("/fabric.mod.json")) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    static final class TransformingLoader extends ClassLoader {
        TransformingLoader(ClassLoader parent) { super(parent); }

        static boolean transforms(String name) {
            // Only names with these prefixes pass through Mixin, and any other class comes
            // unchanged from the parent; Fabric's loader also transforms mod classes in any other
            // package.
            return name.startsWith("net.minecraft.") || name.startsWith("net.fabricmc.") || name.startsWith("com.mojang.")
                    || name.startsWith("dev.lanmetec.") || name.startsWith("standin.client.");
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!transforms(name)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes = MixinService.classBytes(name);
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = MixinService.transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
