// Stand-in for Fabric API's connection events.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(Disconnect.class);

    public interface Disconnect {
        /**
         * Fabric API passes a MinecraftServer here, not Object.
         */
        void onPlayDisconnect(ServerGamePacketListenerImpl handler, Object server);
    }
}
