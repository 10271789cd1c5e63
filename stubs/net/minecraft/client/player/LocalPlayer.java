// Stand-in for Minecraft's client player.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.getUUID());
        this.serverPlayer = serverPlayer;
    }

    public boolean drop(boolean entireStack) {
        take(entireStack);
        // Calls the server player directly, where Minecraft sends a drop packet.
        return serverPlayer.drop(entireStack);
    }
}
