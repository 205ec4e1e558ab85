// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** The Options screen; it opens another options screen for music and sounds. */
public class class_443 extends class_4667 {
    private final class_315 options;

    public class_443(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("Options"));
        this.options = options;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Music & Sounds..."),
                button -> field_22787.method_1507(new class_4667(this, options, class_2561.method_43470("Music & Sound Options"))))
                .method_46434(field_22789 / 2 - 155, field_22790 / 6, 150, 20).method_46431());
        super.method_25426();
    }
}
