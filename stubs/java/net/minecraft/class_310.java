// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** The game client: its options, world, player, HUD, sounds and open screen. */
public class class_310 {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041();
    public class_638 field_1687;
    public class_1657 field_1724;
    public class_437 field_1755;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1144 method_1483() { return soundManager; }

    public class_1041 method_22683() { return window; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
