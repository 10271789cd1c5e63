// Stand-in for Minecraft's resource id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        // A leading colon gives an empty namespace here, where Minecraft falls back to minecraft.
        return id.matches("([a-z0-9_.-]*:)?[a-z0-9_./-]*")
                ? new Identifier(colon < 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1)) : null;
    }

    public String toString() { return namespace + ":" + path; }
}
