// Stand-in of Fabric Loader (not its code): only what the mod and the stand-in client call.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    /** The config dir lies in the game dir, set by -Dstandin.gameDir (default run). */
    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty("standin.gameDir", "run"), "config");
    }

    Path getConfigDir();
}
