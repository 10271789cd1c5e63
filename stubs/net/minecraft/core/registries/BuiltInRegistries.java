// Stand-in for Minecraft's item registry: the tools and armour of the mod's default whitelist and a few plain items.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    private static final Map<Identifier, Item> ITEMS = Stream.concat(Stream.of("dirt", "stick", "diamond"),
                    Stream.of("diamond_", "netherite_").flatMap(material -> Stream.of("sword", "pickaxe", "axe",
                            "shovel", "hoe", "helmet", "chestplate", "leggings", "boots").map(material::concat)))
            .map(name -> new Item(Identifier.fromNamespaceAndPath("minecraft", name)))
            .collect(Collectors.toMap(Item::id, item -> item));
    public static final Registry<Item> ITEM = id -> Optional.ofNullable(ITEMS.get(id));

    public interface Registry<T> {
        Optional<T> getOptional(Identifier id);
    }
}
