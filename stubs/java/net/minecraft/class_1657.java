// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(int id) { super(id); }
}
