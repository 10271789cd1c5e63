// Example host standing in for the game, a client with its integrated server: loads the mod as Fabric Loader does,
// then runs one command a line from standard input and says what the player sees.
package net.minecraft.client.main;

import java.util.Objects;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private static final UUID PLAYER_ID = new UUID(0, 1);
    private final Minecraft client = Minecraft.getInstance();
    public ServerPlayer player;

    public static void main(String[] args) throws Exception {
        Knot.launch();
        Main game = new Main();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            System.out.print(game.run(in.nextLine()));
        }
    }

    /** Runs one command, then a server tick, and says what the player sees. */
    public String run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        String argument = words.length > 1 ? words[1] : "";
        LocalPlayer local = client.player;
        if (player == null && words[0].matches("hold|drop|leave")) {
            return "nobody has joined\n";
        }
        try {
            switch (words[0].matches("join|drop") ? line.trim() : words[0]) {
                case "join", "join vanilla" -> {
                    player = new ServerPlayer(PLAYER_ID);
                    client.player = argument.isEmpty() ? new LocalPlayer(player) : null;
                    if (client.player != null) {
                        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
                    }
                }
                case "hold" -> {
                    Identifier id = Identifier.tryParse(argument);
                    if (id == null || BuiltInRegistries.ITEM.getOptional(id).isEmpty()) {
                        return "unknown item: " + argument + "\n";
                    }
                    player.setMainHandItem(new ItemStack(BuiltInRegistries.ITEM.getOptional(id).get(),
                            words.length > 2 ? Integer.parseInt(words[2]) : 1, java.util.Map.of()));
                    if (local != null) {
                        local.setMainHandItem(player.getMainHandItem().copy());
                    }
                }
                // A client without the mod sends its drop action straight to the server.
                case "drop", "drop all" -> (local != null ? local : player).drop(!argument.isEmpty());
                case "wait" -> Thread.sleep(Long.parseLong(argument));
                case "leave" -> {
                    ServerPlayConnectionEvents.DISCONNECT.invoker()
                            .onPlayDisconnect(new ServerGamePacketListenerImpl(player), null);
                    if (local != null) {
                        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
                    }
                    client.player = null;
                    player = null;
                }
                default -> {
                    return "unknown command: " + line + "\n";
                }
            }
        } catch (NumberFormatException e) {
            return "not a number: " + line + "\n";
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(null);
        return player == null ? "" : report();
    }

    private String report() {
        StringBuilder out = new StringBuilder();
        for (Player side : Stream.of(player, client.player).filter(Objects::nonNull).toList()) {
            if (side.overlayMessage != null) {
                out.append("message: ").append(side.overlayMessage.getSiblings().stream()
                        .map(part -> ('"' + part.getString() + "\" " + part.getStyle()).trim())
                        .collect(Collectors.joining(", "))).append('\n');
            }
            if (side.sound != null) {
                out.append("sound: ").append(side.sound.location()).append('\n');
            }
            side.overlayMessage = null;
            side.sound = null;
        }
        player.dropped.forEach(stack -> out.append("dropped: ").append(stack).append('\n'));
        player.dropped.clear();
        return out.append("hand: ").append(player.getMainHandItem()).append('\n').toString();
    }
}
