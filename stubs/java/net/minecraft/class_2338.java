// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public record class_2338(int x, int y, int z) {
}
