// Stand-in for Minecraft's server player.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final List<ItemStack> dropped = new ArrayList<>();

    public ServerPlayer(UUID uuid) { super(uuid); }

    public boolean drop(boolean entireStack) {
        ItemStack stack = take(entireStack);
        // Records the stack in dropped instead of spawning an item entity.
        return !stack.isEmpty() && dropped.add(stack);
    }
}
