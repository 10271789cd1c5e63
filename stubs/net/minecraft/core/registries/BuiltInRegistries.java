// Stand-in for Minecraft's item registry.
package net.minecraft.core.registries;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /**
     * Only a few item ids resolve here, unlike Minecraft's full registry.
     */
    public static final Registry<Item> ITEM = id -> Optional.of(new Item(id)).filter(item -> String.valueOf(id).matches(
            "minecraft:(dirt|stick|diamond|(diamond|netherite)_(sword|pickaxe|axe|shovel|hoe|helmet|chestplate|leggings|boots))"));

    public interface Registry<T> {
        Optional<T> getOptional(Identifier id);
    }
}
