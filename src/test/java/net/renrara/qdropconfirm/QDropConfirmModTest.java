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
    private static final String ASKED = "message: \"a\" gold, \"b\" gold bold, \"c\" yellow bold, \"d\", \"§ze\", \"§\"\n"
            + "sound: minecraft:block.note_block.pling\n";
    private final Main game = new Main();

    private String start(String settings, String... commands) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "confirm-message=§6a§lb§ec§rd§ze§\ndelay=10\n" + settings);
        Knot.launch();
        String printed = "";
        for (String command : commands) {
            printed = game.run(command);
        }
        return printed;
    }

    @Test
    void clientWithModAsksOnceThenTheServerDropsIt() throws Exception {
        assertEquals(ASKED + "hand: 1 minecraft:diamond_sword\n", start("", "join", "hold diamond_sword", "drop"));
        assertEquals("dropped: 1 minecraft:diamond_sword\nhand: empty\n", game.run("drop"));
        game.run("hold dirt 3");
        assertEquals("dropped: 1 minecraft:dirt\nhand: 2 minecraft:dirt\n", game.run("drop"));
    }

    @Test
    void serverAsksPlayerWithoutMod() throws Exception {
        assertTrue(start("", "join vanilla", "hold netherite_axe", "drop").startsWith(ASKED));
        assertTrue(game.run("drop").startsWith("dropped: 1 minecraft:netherite_axe"));
    }

    @Test
    void leavingForgetsPendingDropAndHandshake() throws Exception {
        assertTrue(start("", "join", "hold diamond_axe", "drop", "leave", "join vanilla", "hold diamond_axe", "drop")
                .startsWith(ASKED));
    }

    @Test
    void otherItemOtherComponentsOrLateDropAskAgain() throws Exception {
        assertTrue(start("", "join vanilla", "hold diamond_hoe", "drop", "hold diamond_axe", "drop", "hold diamond_hoe",
                "drop").startsWith(ASKED));
        game.player.setMainHandItem(new ItemStack(game.player.getMainHandItem().getItem(), 1, Map.of("name", "Hoe")));
        assertTrue(game.run("drop").startsWith(ASKED));
        game.run("wait 600");
        assertTrue(game.run("drop").startsWith(ASKED));
    }

    @Test
    void settingsAreWrittenWhenAbsentThenRead() throws Exception {
        Files.deleteIfExists(CONFIG);
        Knot.launch();
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("=§6§l(§e§li§6§l)§r §bTap §lQ") && written.contains("delay=20"));
        assertTrue(written.contains("=minecraft\\:diamond_sword,") && written.contains("netherite_boots\n"));
        // Below 0 the delay is 0, so each drop asks; bad and unknown ids are skipped.
        assertTrue(start("delay=-5\nwhitelist=stick,Bad!,minecraft:nope", "join vanilla", "hold stick", "drop", "drop")
                .startsWith(ASKED));
        // A delay that is no number is 20 ticks.
        assertTrue(start("delay=x\nwhitelist=dirt", "join vanilla", "hold dirt", "drop", "drop").startsWith("dropped"));
    }
}
