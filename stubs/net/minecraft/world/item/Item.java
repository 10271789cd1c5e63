// Stand-in for Minecraft's item type.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
