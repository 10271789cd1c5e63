// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Objects;

public record ItemStack(Item item, int count, Map<String, String> components) {
    public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return Objects.equals(first.item, second.item) && first.components.equals(second.components);
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return item; }

    /**
     * Shares the components map rather than copying it.
     */
    public ItemStack copy() { return new ItemStack(item, count, components); }

    public String toString() { return isEmpty() ? "empty" : count + " " + item.id(); }
}
