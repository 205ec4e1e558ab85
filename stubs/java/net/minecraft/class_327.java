// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** The text renderer; the stand-in draw context prints text instead. */
public class class_327 {
}
