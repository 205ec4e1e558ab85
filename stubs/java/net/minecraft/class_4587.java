// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** The matrix stack, as a 2D translate and scale. */
public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new float[] {0, 0, 1, 1}); }

    public void method_22903() { stack.push(stack.peek().clone()); }

    public void method_22909() { stack.pop(); }

    public void method_46416(float x, float y, float z) {
        float[] m = stack.peek();
        m[0] += x * m[2];
        m[1] += y * m[3];
    }

    public void method_22905(float x, float y, float z) {
        float[] m = stack.peek();
        m[2] *= x;
        m[3] *= y;
    }

    /** {translate x, translate y, scale x, scale y} */
    public float[] peek() { return stack.peek(); }
}
