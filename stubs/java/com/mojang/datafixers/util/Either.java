// Stand-in of DataFixerUpper's Either (not its code): only what the mod and the stand-in client call.
package com.mojang.datafixers.util;

import java.util.function.Function;

public abstract class Either<L, R> {
    public abstract <C> C map(Function<? super L, ? extends C> left, Function<? super R, ? extends C> right);

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>() {
            @Override
            public <C> C map(Function<? super L, ? extends C> left, Function<? super R, ? extends C> right) {
                return left.apply(value);
            }
        };
    }
}
