// Stand-in of Fabric Loader (not its code): only what the mod and the stand-in client call.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
