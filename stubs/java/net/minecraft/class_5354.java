// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** Angerable. */
public interface class_5354 {
}
