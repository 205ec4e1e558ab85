// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

public class class_1297 {
    public final int id;
    public double x;
    public double y;
    public double z;
    private boolean removed;

    public class_1297(int id) { this.id = id; }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean method_5805() { return !removed; }

    public float method_5739(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void method_31472() { removed = true; }
}
