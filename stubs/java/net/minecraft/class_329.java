// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_329 {
    private final class_337 bossBarHud = new class_337();

    public class_337 method_1740() { return bossBarHud; }
}
