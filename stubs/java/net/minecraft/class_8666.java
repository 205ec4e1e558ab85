// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public record class_8666(class_2960 enabled, class_2960 disabled) {
}
