// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

public interface class_3300 {
    /** Every resource under assets/NAMESPACE/startingPath of every pack; a later pack wins. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
