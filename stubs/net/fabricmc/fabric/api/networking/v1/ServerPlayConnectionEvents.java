// Stand-in for Fabric API's server connection events; the server is left untyped.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(
            listeners -> (handler, server) -> listeners.forEach(listener -> listener.onPlayDisconnect(handler, server)));

    public interface Disconnect {
        void onPlayDisconnect(ServerGamePacketListenerImpl handler, Object server);
    }
}
