// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_3532 {
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
