// Stand-in of Fabric API (not its code): only what the mod and the stand-in client call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final T invoker;

    /** The invoker is made once from the live list of handlers. */
    public Event(Function<List<T>, T> invokerFactory) { this.invoker = invokerFactory.apply(handlers); }

    public void register(T listener) { handlers.add(listener); }

    public T invoker() { return invoker; }
}
