// Stand-in for Minecraft's player: the main hand, and the message and sound it was last given.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;

public abstract class Player {
    public Component overlayMessage;
    public SoundEvent sound;
    private final UUID uuid;
    private ItemStack mainHandItem = ItemStack.EMPTY;

    protected Player(UUID uuid) {
        this.uuid = uuid;
    }

    /** Takes one item, or the entire stack, out of the main hand; says whether anything was dropped. */
    public abstract boolean drop(boolean entireStack);

    public UUID getUUID() {
        return uuid;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHandItem = stack;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.sound = sound;
    }
}
