package net.renrara.qdropconfirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class QDropConfirmModTest {
    private static final Path CONFIG = Path.of("config", "qdropconfirm.properties");
    private static final String SETTINGS = "confirm-message=§6a§lb§ec§rd§ze§\ndelay=4\n";
    private static final String ASKED = "message: \"a\" gold, \"b\" gold bold, \"c\" yellow bold, \"d\", \"§ze\", \"§\"\n"
            + "sound: minecraft:block.note_block.pling\n";
    private final Main game = new Main();

    /** Starts the mod with these settings, runs the commands and returns what the last one printed. */
    private String start(String settings, String... commands) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, settings);
        Knot.launch();
        return run(commands);
    }

    private String run(String... commands) throws Exception {
        String printed = "";
        for (String command : commands) {
            printed = game.run(command);
        }
        return printed;
    }

    @Test
    void clientWithModAsksOnceAndServerTrustsIt() throws Exception {
        assertEquals(ASKED + "hand: 1 minecraft:diamond_sword\n", start(SETTINGS, "join", "hold diamond_sword", "drop"));
        assertEquals("dropped: 1 minecraft:diamond_sword\nhand: empty\n", run("drop"));
        assertEquals("dropped: 1 minecraft:dirt\nhand: 2 minecraft:dirt\n", run("hold dirt 3", "drop"));
    }

    @Test
    void serverAsksPlayerWithoutMod() throws Exception {
        assertEquals(ASKED + "hand: 1 minecraft:netherite_axe\n", start(SETTINGS, "join vanilla", "hold netherite_axe", "drop"));
        assertEquals("dropped: 1 minecraft:netherite_axe\nhand: empty\n", run("drop"));
    }

    @Test
    void leavingForgetsPendingDropAndHandshake() throws Exception {
        start(SETTINGS, "join", "hold diamond_sword", "drop", "leave", "join vanilla", "hold diamond_sword");
        assertTrue(run("drop").startsWith(ASKED));
    }

    @Test
    void otherItemOtherComponentsOrExpiredDelayAskAgain() throws Exception {
        start(SETTINGS, "join vanilla", "hold diamond_sword", "drop", "hold diamond_axe", "drop", "hold diamond_sword");
        assertTrue(run("drop").startsWith(ASKED));
        game.player.setMainHandItem(new ItemStack(game.player.getMainHandItem().getItem(), 1, Map.of("name", "Blade")));
        assertTrue(run("drop").startsWith(ASKED));
        assertTrue(run("wait 300", "drop").startsWith(ASKED));
    }

    @Test
    void settingsAreWrittenWhenAbsentThenRead() throws Exception {
        Files.deleteIfExists(CONFIG);
        Knot.launch();
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("confirm-message=§6§l(§e§li§6§l)§r §bTap") && written.contains("delay=20"));
        assertTrue(written.contains("whitelist=minecraft\\:diamond_sword,") && written.contains("netherite_boots\n"));
        // A delay below zero becomes 0, so every drop asks; bad and unknown ids are skipped.
        assertTrue(start("delay=-5\nwhitelist=stick,Bad!,minecraft:nope", "join vanilla", "hold stick", "drop", "drop")
                .startsWith("message"));
        // A delay that is no number becomes 20 ticks.
        assertEquals("dropped: 1 minecraft:dirt\nhand: empty\n", start("delay=x\nwhitelist=dirt", "join vanilla", "hold dirt", "drop", "drop"));
    }
}
