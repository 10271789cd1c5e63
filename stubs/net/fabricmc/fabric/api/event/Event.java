// Stand-in for Fabric API's event.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

public final class Event<T> extends ArrayList<T> {
    private final T invoker;

    public Event(Class<T> type) {
        invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            for (T listener : this) {
                // A listener's exception arrives wrapped in UndeclaredThrowableException, unlike
                // Fabric's direct listener calls.
                method.invoke(listener, args);
            }
            return null;
        }));
    }

    public void register(T listener) { add(listener); }

    public T invoker() { return invoker; }
}
