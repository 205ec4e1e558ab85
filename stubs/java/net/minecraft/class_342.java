// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    public String method_1882() { return text; }

    /**
     * Stores the text without the game's length cap or text predicate, which would cut or reject
     * it.
     */
    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    @Override protected String describe() { return "text field \"" + (text.isEmpty() ? placeholder.getString() : text) + "\""; }
}
