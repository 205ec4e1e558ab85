// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
}
