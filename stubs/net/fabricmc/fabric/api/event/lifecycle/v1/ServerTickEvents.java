// Stand-in for Fabric API's server tick events; the server is left untyped.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK =
            new Event<>(listeners -> server -> listeners.forEach(listener -> listener.onEndTick(server)));

    public interface EndTick {
        void onEndTick(Object server);
    }
}
