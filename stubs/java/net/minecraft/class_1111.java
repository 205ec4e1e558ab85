// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** The file a sound instance plays. */
public class class_1111 {
    private final class_2960 location;

    public class_1111(class_2960 location) { this.location = location; }

    public class_2960 method_4767() { return location; }
}
