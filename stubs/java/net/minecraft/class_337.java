// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    private final Map<UUID, class_345> bossBars = new LinkedHashMap<>();

    public void add(class_345 bar) { bossBars.put(bar.uuid, bar); }

    public void method_1801() { bossBars.clear(); }
}
