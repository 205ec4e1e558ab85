// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_634 {
    private class_638 field_3699;

    public class_634(class_638 world) { this.field_3699 = world; }

    /** The game plays the hurt animation here; the stand-in has nothing to show. */
    public void onEntityDamage(class_8143 packet) {
    }
}
