// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Objects;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());
    private final Item item;
    private final Map<String, String> components;
    private int count;

    public ItemStack(Item item, int count, Map<String, String> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return Objects.equals(first.item, second.item) && first.components.equals(second.components);
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return item; }

    public ItemStack copy() { return new ItemStack(item, count, components); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new ItemStack(item, taken, components);
    }

    public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
