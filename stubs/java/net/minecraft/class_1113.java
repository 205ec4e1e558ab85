// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.Random;

public interface class_1113 {
    class_2960 method_4775();

    class_3419 method_4774();

    float method_4781();

    class_1111 method_4776();

    static Random method_43221() { return new Random(); }
}
