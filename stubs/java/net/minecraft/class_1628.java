// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** Spider. */
public class class_1628 extends class_1308 implements class_1569 {
    public class_1628(int id) { super(id); }
}
