// Stand-in for Fabric API's server networking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static final Map<Object, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    /**
     * Overwrites an earlier handler, where Fabric API refuses the duplicate and returns false.
     */
    public static void registerGlobalReceiver(Object type, PlayPayloadHandler handler) { RECEIVERS.put(type, handler); }

    public interface PlayPayloadHandler {
        void receive(Object payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
