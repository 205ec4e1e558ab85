// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** A button's sprites: the one drawn normally and the one drawn while hovered or focused. */
public record class_8666(class_2960 unfocused, class_2960 focused) {
}
