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
    /**
     * Expected reply when a drop is held back: the configured message split at its § codes, with
     * §z and the lone trailing § kept as text, then the sound.
     */
    private static final String ASKED = "message: \"a\" gold, \"b\" gold bold, \"c\" yellow bold, \"d\", \"§ze\", \"§\"\n"
            + "sound: minecraft:block.note_block.pling\n";
    private final Main game = new Main();

    /** Starts the mod unless settings is null, runs the commands and returns what the last one printed. */
    private String run(String settings, String... commands) throws Exception {
        if (settings != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, "confirm-message=§6a§lb§ec§rd§ze§\ndelay=10\n" + settings);
            Knot.launch();
        }
        String printed = "";
        for (String command : commands) {
            printed = game.run(command);
        }
        return printed;
    }

    @Test
    void clientWithModAsksOnceThenTheServerDropsIt() throws Exception {
        // One message-and-sound block appears even though both sides' output is printed, and the
        // sword stays in hand.
        assertEquals(ASKED + "hand: 1 minecraft:diamond_sword\n", run("", "join", "hold diamond_sword", "drop"));
        // The repeat drop within the 10-tick delay goes through and empties the hand.
        assertEquals("dropped: 1 minecraft:diamond_sword\nhand: empty\n", run(null, "drop"));
        assertEquals("dropped: 1 minecraft:dirt\nhand: 2 minecraft:dirt\n", run(null, "hold dirt 3", "drop"));
    }

    @Test
    void serverAsksPlayerWithoutMod() throws Exception {
        // With no client mod, the server-side mixin is what holds the drop back.
        assertTrue(run("", "join vanilla", "hold netherite_axe", "drop").startsWith(ASKED));
        assertTrue(run(null, "drop").startsWith("dropped: 1 minecraft:netherite_axe"));
    }

    @Test
    void leavingForgetsHandshakeAndPendingDrop() throws Exception {
        // A modded join and leave must not leave the vanilla rejoin counted as modded, so the
        // server asks.
        assertTrue(run("", "join", "leave", "join vanilla", "hold diamond_axe", "drop").startsWith(ASKED));
        assertTrue(run(null, "leave", "join vanilla", "hold diamond_axe", "drop").startsWith(ASKED));
    }

    @Test
    void otherItemOtherComponentsOrLateDropAskAgain() throws Exception {
        // Switching between hoe and axe makes each drop ask again; only the last reply is checked.
        assertTrue(run("", "join vanilla", "hold diamond_hoe", "drop", "hold diamond_axe", "drop", "hold diamond_hoe",
                "drop").startsWith(ASKED));
        // Same hoe, but with a name component, which counts as a different stack.
        game.player.setMainHandItem(new ItemStack(game.player.getMainHandItem().getItem(), 1, Map.of("name", "Hoe")));
        assertTrue(run(null, "drop").startsWith(ASKED));
        // 600 ms is past the 10-tick delay, 500 ms at 50 ms a tick, so the pending drop lapses.
        Thread.sleep(600);
        assertTrue(run(null, "drop").startsWith(ASKED));
    }

    @Test
    void settingsAreWrittenWhenAbsentThenRead() throws Exception {
        Files.deleteIfExists(CONFIG);
        Knot.launch();
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("=§6§l(§e§li§6§l)§r §bTap §lQ") && written.contains("delay=20"));
        assertTrue(written.contains("=minecraft\\:diamond_sword,") && written.contains("netherite_boots\n"));
        // Below 0 the delay is 0, so each drop asks; bad and unknown ids are skipped.
        assertTrue(run("delay=-5\nwhitelist=stick,Bad!,minecraft:nope", "join vanilla", "hold stick", "drop", "drop")
                .startsWith(ASKED));
        // A delay that is no number is 20 ticks.
        assertTrue(run("delay=x\nwhitelist=dirt", "hold dirt", "drop", "drop").startsWith("dropped"));
    }
}
