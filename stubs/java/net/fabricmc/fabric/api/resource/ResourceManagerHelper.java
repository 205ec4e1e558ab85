// Stand-in of Fabric API (not its code): only what the mod and the stand-in client call.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3264;

/** Only client resources exist in the stand-in, so there is one helper. */
public final class ResourceManagerHelper {
    private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();
    public final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    public static ResourceManagerHelper get(class_3264 type) { return CLIENT; }

    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) { listeners.add(listener); }
}
