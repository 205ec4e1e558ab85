// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

/** A clickable widget. */
public abstract class class_339 implements class_364, class_6379 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private class_2561 message;
    private class_7919 tooltip;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 method_25369() { return message; }

    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { context.widget(this); }

    protected String describe() {
        return "\"" + message.getString() + "\"" + (field_22763 ? "" : " (inactive)")
                + (tooltip == null ? "" : " tooltip: " + tooltip.text.getString());
    }

    /** A mouse click: an inactive widget ignores it. */
    public void click() { if (field_22763) onClick(); }

    protected void onClick() {}
}
