// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public enum class_3419 {
    field_15253("music");

    private final String name;

    class_3419(String name) { this.name = name; }

    public String method_14840() { return name; }
}
