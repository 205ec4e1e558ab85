// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** The client world: one biome everywhere, a time of day and the entities by network id. */
public class class_638 {
    public final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public class_6880<class_1959> biome;
    public long timeOfDay;

    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public Iterable<class_1297> method_18112() { return entities.values(); }

    public long method_8532() { return timeOfDay; }
}
