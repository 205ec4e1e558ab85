// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float maxHealth = 20.0f;
    public int armor;

    public class_1309(int id) { super(id); }

    public float method_6063() { return maxHealth; }

    public int method_6096() { return armor; }
}
