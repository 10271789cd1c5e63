// Example host for the game, a client with its integrated server: starts the mod, then runs commands from stdin.
package net.minecraft.client.main;

import java.util.*;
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
import net.minecraft.world.item.*;

public final class Main {
    private final Minecraft client = Minecraft.getInstance();
    public ServerPlayer player;

    /**
     * Unlike Minecraft's client entry point, this runs the mod's entrypoints and then answers text
     * commands from stdin, starting no game.
     */
    public static void main(String[] args) throws Exception {
        Knot.launch();
        Main game = new Main();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            System.out.print(game.run(in.nextLine()));
        }
    }

    public String run(String line) throws InterruptedException {
        // Two padding spaces make words[1] and words[2] exist, empty when not given.
        String[] words = (line.trim() + "  ").split(" ", -1);
        String command = words[0].matches("hold|wait") ? words[0] : line.trim();
        if (player == null && command.matches("hold|drop|drop all|leave")) {
            return "nobody has joined\n";
        }
        if (player != null && command.startsWith("join")) {
            return "leave first\n";
        }
        switch (command) {
            case "join", "join vanilla" -> {
                player = new ServerPlayer(new UUID(0, 1));
                client.player = command.equals("join") ? new LocalPlayer(player) : null;
                if (client.player != null) {
                    ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
                }
            }
            case "hold" -> {
                Optional<Item> item = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(words[1]));
                if (item.isEmpty()) {
                    return "unknown item: " + line + "\n";
                }
                player.setMainHandItem(new ItemStack(item.get(), words[2].isEmpty() ? 1 : Integer.parseInt(words[2]), Map.of()));
                if (client.player != null) {
                    client.player.setMainHandItem(player.getMainHandItem().copy());
                }
            }
            // A client without the mod sends its drop action straight to the server.
            case "drop", "drop all" -> (client.player != null ? client.player : player).drop(command.endsWith("all"));
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "leave" -> {
                ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ServerGamePacketListenerImpl(player), null);
                if (client.player != null) {
                    ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
                }
                client.player = null;
                player = null;
            }
            default -> {
                return "unknown command: " + line + "\n";
            }
        }
        // Fires one end-of-tick event per accepted command rather than every 50 ms as a Minecraft
        // server does; replies returned early above fire none.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(null);
        StringBuilder out = new StringBuilder();
        for (Player side : Stream.of(player, client.player).filter(Objects::nonNull).toList()) {
            out.append(side.overlayMessage == null ? "" : "message: " + side.overlayMessage + "\n")
                    .append(side.sound == null ? "" : "sound: " + side.sound + "\n");
            side.overlayMessage = null;
            side.sound = null;
        }
        if (player != null) {
            player.dropped.forEach(stack -> out.append("dropped: ").append(stack).append('\n'));
            player.dropped.clear();
            out.append("hand: ").append(player.getMainHandItem()).append('\n');
        }
        return out.toString();
    }
}
