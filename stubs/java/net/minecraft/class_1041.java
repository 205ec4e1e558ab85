// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** The window, at its scaled (GUI) size. */
public class class_1041 {
    public int method_4486() { return 427; }

    public int method_4502() { return 240; }
}
