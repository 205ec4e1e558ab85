// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_1308 extends class_1309 {
    public boolean attacking;

    public class_1308(int id) { super(id); }

    public boolean method_6510() { return attacking; }
}
