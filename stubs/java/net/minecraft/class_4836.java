// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** Piglin. */
public class class_4836 extends class_1308 implements class_1569 {
    public class_4836(int id) { super(id); }
}
