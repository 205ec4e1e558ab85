// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    /**
     * Takes no narration supplier, unlike the game's button constructor, which needs one.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override protected void onClick() { onPress.onPress(this); }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private class_7919 tooltip;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_7840 method_46434(int x, int y, int width, int height) { return method_46433(x, y).method_46437(width, height); }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /**
         * Builds with no narration supplier, whereas the game's builder passes its default one to
         * the button.
         */
        public class_4185 method_46431() {
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.method_47400(tooltip);
            return button;
        }
    }
}
