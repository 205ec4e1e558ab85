// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_315 {
    public float musicVolume = 1.0f;

    public float method_1630(class_3419 category) { return category == class_3419.field_15253 ? musicVolume : 1.0f; }
}
