// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** A button drawn as a sprite. */
public class class_344 extends class_4185 {
    private final class_8666 textures;

    public class_344(int x, int y, int width, int height, class_8666 textures, class_4185.class_4241 onPress) {
        this(x, y, width, height, textures, onPress, class_2561.method_43470(""));
    }

    public class_344(int x, int y, int width, int height, class_8666 textures, class_4185.class_4241 onPress, class_2561 text) {
        super(x, y, width, height, text, onPress);
        this.textures = textures;
    }

    @Override protected String describe() { return "icon " + textures.unfocused() + super.describe().substring(2); }
}
