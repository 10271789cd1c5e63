/*
 * Delays dropping whitelisted items until the player repeats the drop of the same item within a
 * configured number of ticks, keeping at most one pending drop per player UUID. onInitialize loads
 * the config first, then registers the handshake payload, a per-tick expiry sweep and a disconnect
 * cleanup. shouldConfirm records the first drop, cancels it and shows an action-bar message with a
 * sound, then lets a matching second drop through. Players whose client sent the empty handshake
 * payload are skipped by the server-side check. The client reaches the shared map through the
 * static instance.
 */
package net.renrara.qdropconfirm;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * QDropConfirm - Drop Confirmation Mod (Fabric)
 *
 * Whitelisted items need a second drop within the configured delay before they are dropped.
 * Players whose client sends the handshake are handled by their client instead of the server.
 */
public class QDropConfirmMod implements ModInitializer {

    public static final String MOD_ID = "qdropconfirm";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final Identifier HANDSHAKE_ID = Identifier.fromNamespaceAndPath(MOD_ID, "handshake");

    /**
     * Uses § legacy formatting codes, which parseLegacyMessage turns into styled components at
     * send time.
     */
    private static final String DEFAULT_CONFIRM_MESSAGE = "§6§l(§e§li§6§l)§r §bTap §lQ§r §bAgain to drop!";
    /**
     * Comma-separated item ids, used when the config lacks a whitelist key and written into a
     * newly created config file.
     */
    private static final String DEFAULT_WHITELIST =
            "minecraft:diamond_sword,minecraft:diamond_pickaxe,minecraft:diamond_axe,minecraft:diamond_shovel,"
                    + "minecraft:diamond_hoe,minecraft:diamond_helmet,minecraft:diamond_chestplate,minecraft:diamond_leggings,"
                    + "minecraft:diamond_boots,minecraft:netherite_sword,minecraft:netherite_pickaxe,minecraft:netherite_axe,"
                    + "minecraft:netherite_shovel,minecraft:netherite_hoe,minecraft:netherite_helmet,minecraft:netherite_chestplate,"
                    + "minecraft:netherite_leggings,minecraft:netherite_boots";
    /**
     * One tick is 50 ms at 20 ticks per second, so 20 delay ticks become 1,000,000,000 ns of
     * System.nanoTime.
     */
    private static final long NANOS_PER_TICK = 50_000_000L;

    /**
     * Set in onInitialize; the client mod and the drop mixin reach the shared state through
     * getInstance.
     */
    private static QDropConfirmMod instance;
    /**
     * Maps a player to the stack copy awaiting confirmation and its nanoTime deadline; concurrent
     * because tick, disconnect and drop paths all touch it.
     */
    private final Map<UUID, DropConfirmData> dropConfirmMap = new ConcurrentHashMap<>();
    private final Set<UUID> playersWithMod = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Filled only by loadConfig; ids that parse but are not in the item registry are left out
     * without a warning.
     */
    private final Set<Item> whitelistItems = new HashSet<>();

    private String confirmMessage;
    /**
     * Never negative, since parseDelay clamps it to 0 or more.
     */
    private int delayTicks;

    @Override
    public void onInitialize() {
        instance = this;
        LOGGER.info("Initializing QDropConfirm (Universal)");

        loadConfig();

        // The payload type is registered before the receiver below so the handshake can be
        // decoded.
        PayloadTypeRegistry.serverboundPlay().register(HandshakePayload.TYPE, HandshakePayload.CODEC);

        // Register server tick event for cleanup
        ServerTickEvents.END_SERVER_TICK.register(server -> expireDropConfirmations());

        // Register handshake receiver for clients with the mod
        ServerPlayNetworking.registerGlobalReceiver(HandshakePayload.TYPE, (payload, context) -> {
            playersWithMod.add(context.player().getUUID());
        });

        // Clean up on disconnect
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID playerId = handler.player.getUUID();
            playersWithMod.remove(playerId);
            // Clearing both keeps departed players out of the sets, so a reconnecting player
            // starts with no pending drop and must handshake again.
            dropConfirmMap.remove(playerId);
        });
    }

    public static QDropConfirmMod getInstance() {
        return instance;
    }

    /**
     * Check if player should confirm before dropping.
     *
     * @return true if drop should be cancelled (confirmation needed), false if drop allowed
     */
    public boolean shouldConfirm(Player player, net.minecraft.world.item.ItemStack stack) {
        // Empty or non-whitelisted stacks drop at once and leave the map untouched.
        if (stack == null || stack.isEmpty() || !whitelistItems.contains(stack.getItem())) {
            return false;
        }

        // If this is a logical server player with the handshake, client logic should take over.
        if (player instanceof ServerPlayer && playersWithMod.contains(player.getUUID())) {
            return false;
        }

        UUID playerId = player.getUUID();
        long now = System.nanoTime();
        DropConfirmData pending = dropConfirmMap.get(playerId);

        // A second drop passes only for an equal item with equal components before the deadline;
        // with delay 20, dropping the same sword 0.6 s later goes through, while dropping a
        // different item replaces the pending entry and restarts the window.
        if (pending != null && now < pending.expiresAtNanos()
                && net.minecraft.world.item.ItemStack.isSameItemSameComponents(pending.stack(), stack)) {
            // The two-argument remove deletes only this exact entry, so a newer entry put
            // concurrently is not lost.
            dropConfirmMap.remove(playerId, pending);
            return false;
        }

        // The copy keeps later changes to the held stack from altering the stored comparison.
        dropConfirmMap.put(playerId, new DropConfirmData(stack.copy(), now + delayTicks * NANOS_PER_TICK));
        sendConfirmationFeedback(player);
        return true;
    }

    /**
     * Clear all pending confirmations (used by client on disconnect)
     */
    public void clearAllPending() {
        dropConfirmMap.clear();
    }

    private void expireDropConfirmations() {
        long now = System.nanoTime();
        // Runs every server tick; shouldConfirm also checks the deadline itself, so this sweep
        // only removes stale entries.
        dropConfirmMap.entrySet().removeIf(entry -> now >= entry.getValue().expiresAtNanos());
    }

    /**
     * Send action bar message and play a sound.
     */
    private void sendConfirmationFeedback(Player player) {
        player.sendOverlayMessage(parseLegacyMessage(confirmMessage));
        // Volume 0.5, pitch 0.8.
        player.playSound(SoundEvents.NOTE_BLOCK_PLING.value(), 0.5f, 0.8f);
    }

    /**
     * Load configuration from config file
     */
    private void loadConfig() {
        Path configPath = Paths.get("config", MOD_ID + ".properties");
        java.util.Properties config = new java.util.Properties();
        // Decided before reading, so defaults are written only when no file existed; a file that
        // fails to load falls back to defaults without being overwritten.
        boolean createDefaultConfig = Files.notExists(configPath);

        if (!createDefaultConfig) {
            try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException e) {
                LOGGER.error("Failed to load config", e);
            }
        }

        confirmMessage = config.getProperty("confirm-message", DEFAULT_CONFIRM_MESSAGE);
        delayTicks = parseDelay(config.getProperty("delay", "20"));

        String whitelist = config.getProperty("whitelist", DEFAULT_WHITELIST);
        whitelistItems.clear();
        for (String configuredId : whitelist.split(",")) {
            String itemId = configuredId.trim();
            if (itemId.isEmpty()) {
                continue;
            }

            // Bare ids such as "diamond_sword" get the minecraft namespace.
            if (!itemId.contains(":")) {
                itemId = "minecraft:" + itemId;
            }

            Identifier identifier = Identifier.tryParse(itemId);
            if (identifier == null) {
                LOGGER.warn("Ignoring invalid whitelist item identifier: {}", itemId);
                continue;
            }

            BuiltInRegistries.ITEM.getOptional(identifier).ifPresent(whitelistItems::add);
        }

        // Stores the effective values, so the new file reproduces the current settings.
        if (createDefaultConfig) {
            config.setProperty("confirm-message", confirmMessage);
            config.setProperty("delay", String.valueOf(delayTicks));
            config.setProperty("whitelist", whitelist);

            try {
                Files.createDirectories(configPath.getParent());
                try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                    config.store(writer, "QDropConfirm Configuration");
                }
            } catch (IOException e) {
                LOGGER.error("Failed to save default config", e);
            }
        }
    }

    private int parseDelay(String value) {
        try {
            // Whitespace is trimmed, negatives clamp to 0, and non-numbers fall back to 20.
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            LOGGER.warn("Invalid delay '{}'; using 20 ticks", value);
            return 20;
        }
    }

    /**
     * Splits the text at § codes into literal parts, each carrying the style in effect; "§bTap
     * §lQ" yields "Tap " in aqua, then "Q" in aqua plus bold.
     */
    private static Component parseLegacyMessage(String message) {
        MutableComponent result = Component.literal("");
        StringBuilder literal = new StringBuilder();
        Style style = Style.EMPTY;

        for (int index = 0; index < message.length(); index++) {
            char character = message.charAt(index);
            if (character != '§') {
                literal.append(character);
                continue;
            }

            appendLiteral(result, literal, style);
            // A lone trailing § is kept as plain text.
            if (index + 1 >= message.length()) {
                literal.append('§');
                break;
            }

            char code = message.charAt(++index);
            ChatFormatting formatting = ChatFormatting.getByCode(code);
            if (formatting == null) {
                // An unknown code keeps both characters as text and leaves the style unchanged.
                literal.append('§').append(code);
            } else if (formatting == ChatFormatting.RESET) {
                // §r drops every accumulated format, so text after it is unstyled.
                style = Style.EMPTY;
            } else {
                // Other codes are layered onto the running style, so "§6§l" gives gold bold text.
                style = style.applyLegacyFormat(formatting);
            }
        }

        appendLiteral(result, literal, style);
        return result;
    }

    private static void appendLiteral(MutableComponent result, StringBuilder literal, Style style) {
        // Skipping an empty buffer stops consecutive codes from adding empty parts.
        if (literal.isEmpty()) {
            return;
        }

        result.append(Component.literal(literal.toString()).withStyle(style));
        literal.setLength(0);
    }

    private record DropConfirmData(net.minecraft.world.item.ItemStack stack, long expiresAtNanos) {
    }

    /**
     * Carries no data; only its arrival matters, so a unit codec that always yields the same
     * instance serializes it.
     */
    public record HandshakePayload() implements CustomPacketPayload {
        public static final Type<HandshakePayload> TYPE = new Type<>(HANDSHAKE_ID);
        public static final StreamCodec<RegistryFriendlyByteBuf, HandshakePayload> CODEC =
                StreamCodec.unit(new HandshakePayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
