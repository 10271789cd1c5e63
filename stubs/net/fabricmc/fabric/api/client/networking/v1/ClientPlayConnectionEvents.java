// Stand-in for Fabric API's client connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(Join.class);
    public static final Event<Disconnect> DISCONNECT = new Event<>(Disconnect.class);

    public interface Join {
        /**
         * Fabric API passes the typed handler, packet sender and client here, not Object.
         */
        void onPlayReady(Object handler, Object sender, Object client);
    }

    public interface Disconnect {
        void onPlayDisconnect(Object handler, Object client);
    }
}
