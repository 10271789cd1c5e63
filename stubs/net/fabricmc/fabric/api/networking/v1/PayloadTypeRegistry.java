// Stand-in for Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

public final class PayloadTypeRegistry {
    public static final Map<Object, Object> CODECS = new HashMap<>();

    public static PayloadTypeRegistry serverboundPlay() { return new PayloadTypeRegistry(); }

    /**
     * Registering a type twice silently overwrites here; Fabric API throws.
     */
    public void register(Object type, Object codec) { CODECS.put(type, codec); }
}
