// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A list of entries; draws the rows that fit its height. */
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;

    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() { entries.clear(); }

    public int method_25322() { return 220; }

    /** No entry takes focus in the stand-in. */
    public E method_25336() { return null; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int rowWidth = method_25322();
        int left = x + width / 2 - rowWidth / 2;
        for (int i = 0; i < entries.size() && (i + 1) * itemHeight <= height; i++) {
            entries.get(i).method_25343(context, i, y + i * itemHeight, left, rowWidth, itemHeight - 4, mouseX, mouseY, false, delta);
        }
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
