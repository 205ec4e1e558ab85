// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793();

    void method_16896();
}
