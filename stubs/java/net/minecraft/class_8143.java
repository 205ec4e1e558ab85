// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** The entity damage packet: the hurt entity and the entity that caused it. */
public record class_8143(int comp_1267, int comp_1269) {
}
