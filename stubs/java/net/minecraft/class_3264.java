// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public enum class_3264 {
    field_14188
}
