// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** A biome; the stand-in world names biomes by their registry key only. */
public class class_1959 {
}
