// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import com.mojang.datafixers.util.Either;

public class class_6880<T> {
    private final Either<class_5321<T>, T> keyOrValue;

    public class_6880(Either<class_5321<T>, T> keyOrValue) { this.keyOrValue = keyOrValue; }

    public Either<class_5321<T>, T> method_40229() { return keyOrValue; }
}
