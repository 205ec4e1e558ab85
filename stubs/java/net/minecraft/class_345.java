// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.UUID;

public class class_345 {
    public final UUID uuid;
    private final class_2561 name;

    public class_345(UUID uuid, class_2561 name) {
        this.uuid = uuid;
        this.name = name;
    }

    public class_2561 method_5414() { return name; }
}
