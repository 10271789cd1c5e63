// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Player {
    public Component overlayMessage;
    public Object sound;
    private final UUID uuid;
    private ItemStack mainHandItem = ItemStack.EMPTY;

    protected Player(UUID uuid) { this.uuid = uuid; }

    public abstract boolean drop(boolean entireStack);

    /** Takes one item, or the entire stack, out of the main hand. */
    protected ItemStack take(boolean entireStack) {
        int taken = Math.min(entireStack ? mainHandItem.count() : 1, mainHandItem.count());
        mainHandItem = new ItemStack(mainHandItem.item(), mainHandItem.count() - taken, mainHandItem.components());
        return new ItemStack(mainHandItem.item(), taken, mainHandItem.components());
    }

    public UUID getUUID() { return uuid; }

    public ItemStack getMainHandItem() { return mainHandItem; }

    public void setMainHandItem(ItemStack stack) { mainHandItem = stack; }

    /**
     * Only keeps the latest message; nothing is displayed.
     */
    public void sendOverlayMessage(Component message) { overlayMessage = message; }

    /**
     * Only stores the last sound, ignoring volume and pitch; nothing is played.
     */
    public void playSound(Object sound, float volume, float pitch) { this.sound = sound; }
}
