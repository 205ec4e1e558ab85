// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** A screen of options, with its footer. */
public class class_4667 extends class_437 {
    protected final class_437 field_21335;

    public class_4667(class_437 parent, class_315 options, class_2561 title) {
        super(title);
        this.field_21335 = parent;
    }

    @Override protected void method_25426() { initFooter(); }

    protected void initFooter() {
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    @Override public void method_25419() { field_22787.method_1507(field_21335); }
}
