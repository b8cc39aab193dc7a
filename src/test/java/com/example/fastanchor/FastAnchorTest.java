package com.example.fastanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Plays each job through the host, as a person would type it; the anchor goes at 0 0 1. */
class FastAnchorTest {
    /**
     * Anchors are in slot 1, eight glowstone in slot 2 and a totem in slot 3, with stone at 0 0 2,
     * and the player looks from the default eyes at 0.5 1.62 0.5 toward the middle of that stone's
     * near face. The ray reaches y 1 at z 1.33, still short of the block, and reaches z 2 at y
     * 0.5, so it enters through the face toward the player and a placed anchor lands at 0 0 1.
     */
    private static final String[] SCENE = {"give 1 respawn_anchor 5", "give 2 glowstone 8", "give 3 totem 1",
            "block 0 0 2", "look 0.5 0.5 2"};
    /**
     * This is the file FastAnchorConfig.load reads, inside the config folder under the working
     * directory.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("fastanchor.json");
    private static final class_310 client = class_310.method_1551();
    /**
     * This is the mod's own object, so a setting changed here takes effect in the running mod at
     * once.
     */
    private static final FastAnchorConfig config = FastAnchorClient.config;
    /** The hotbar slot (1 to 9) held at each right-click the mod makes (the manual one ends at the mod). */
    private static final List<Integer> heldAtClicks = new ArrayList<>();

    @BeforeAll
    static void startHost() throws Exception {
        Host.start();
        // Handlers before it can end a click, so this one sees only clicks they passed on;
        // returning pass lets the game's default handling follow.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // field_7545 is the 0-based selected slot, so adding 1 matches the 1-to-9 slot numbers
            // the config uses.
            heldAtClicks.add(player.method_31548().field_7545 + 1);
            return class_1269.field_5811;
        });
    }

    @BeforeEach
    void newWorld() throws Exception {
        // Closing any screen and ticking once with no player lets the tick handlers run on an
        // empty client before a new world and player replace the old ones.
        client.method_1507(null);
        client.field_1724 = null;
        client.tick();
        client.field_1687 = new class_1937();
        client.field_1724 = new class_746(client.field_1687);
        // The config outlives each test, so every setting is put back to the values the tests
        // assume.
        config.enabled = true;
        config.showMessages = true;
        config.attackDelayMs = 0;
        config.glowstoneSlot = 2;
        config.totemSlot = 3;
        config.useTotemForDetonation = true;
        config.chargeMode = FastAnchorConfig.ChargeMode.ONE_GLOWSTONE;
        heldAtClicks.clear();
        play(SCENE);
    }

    /**
     * Returns everything printed while the commands run, which includes chat messages and block
     * changes because the host prints both; standard output is restored even if a command throws.
     */
    private static String play(String... commands) throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String command : commands) Host.run(command);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private static int held() {
        return client.field_1724.method_31548().field_7545 + 1;
    }

    @Test
    void anchorSequencePlacesChargesDetonatesAndHandsBackTheSlot() throws Exception {
        config.chargeMode = FastAnchorConfig.ChargeMode.TWO_GLOWSTONE;
        // Two charges take four clicks: placing while holding slot 1, charging twice while holding
        // glowstone slot 2, and detonating while holding totem slot 3.
        String printed = play("use", "tick 8");
        assertTrue(printed.contains("block 0 0 1: respawn_anchor (2 charges)\nthe respawn anchor at 0 0 1 explodes"), printed);
        assertTrue(printed.endsWith("[FastAnchor] Respawn anchor detonated.\n"), printed);
        assertEquals(List.of(1, 2, 2, 3), heldAtClicks);
        assertEquals(1, held());
        // method_5438 is 0-based, so index 1 is slot 2: eight glowstone minus the two charges
        // leaves six.
        assertEquals("glowstone x6", client.field_1724.method_31548().method_5438(1).toString());

        config.useTotemForDetonation = false;
        heldAtClicks.clear();
        play("use", "tick 8");
        // With the totem off, the detonation click is made while holding the anchor slot, and
        // afterwards only the stone at 0 0 2 is left.
        assertEquals(List.of(1, 2, 2, 1), heldAtClicks);
        assertTrue(client.field_1687.blocks.size() == 1 && held() == 1);
    }

    @Test
    void toggleKeySwitchesTheModSavesItAndStopsASequence() throws Exception {
        // Lower and upper case give the same key because the host upper-cases it, and load shows
        // that each toggle was saved.
        assertEquals("[FastAnchor] Fast Anchor disabled.\n", play("key h", "tick 1"));
        assertFalse(FastAnchorConfig.load().enabled);
        assertEquals("[FastAnchor] Fast Anchor enabled.\n", play("key H", "tick 1"));
        assertTrue(FastAnchorConfig.load().enabled);

        // Two ticks in, the mod is holding glowstone slot 2 but no charge has landed yet; turning
        // the mod off then brings back slot 1 and leaves the anchor with zero charges.
        play("use", "tick 2");
        assertEquals(2, held());
        play("key h", "tick 4");
        assertEquals(1, held());
        assertEquals(0, client.field_1687.method_8320(new class_2338(0, 0, 1)).charges());
    }

    @Test
    void menuKeyOpensTheSettingsWhenNoScreenIsOpen() throws Exception {
        play("key j", "tick 1");
        class_437 screen = client.field_1755;
        assertInstanceOf(FastAnchorConfigScreen.class, screen);
        // Presses made while a screen is open are used up and ignored.
        play("key j", "key h", "tick 1");
        assertSame(screen, client.field_1755);
        assertTrue(config.enabled);
        play("esc");
        assertNull(client.field_1755);
        // The next tick prints nothing, which shows the presses were not kept and replayed once
        // the screen closed.
        assertTrue(play("tick 1").isEmpty());
    }

    @Test
    void settingsScreenControlsChangeTheirSettingLabelAndFile() throws Exception {
        play("key j", "tick 1");
        // Rows start at y 130, 29 apart; the slot rows hold "−" at x 170, the value, and "+" at x 428.
        play("click 200 140", "click 319 169", "click 449 198", "click 200 250", "click 200 314");
        // Load reads the file before any Done click, so each click was saved on its own. The
        // glowstone slot went up from 2, skipped the totem's 3 and landed on 4.
        assertEquals("{\"enabled\":false,\"showMessages\":false,\"attackDelayMs\":249,\"glowstoneSlot\":4,"
                + "\"totemSlot\":3,\"useTotemForDetonation\":false,\"chargeMode\":\"ONE_GLOWSTONE\"}",
                new Gson().toJson(FastAnchorConfig.load()));
        String screen = play("screen");
        for (String label : new String[] {"Fast Anchor: Off", "Delay: 249 ms", "Glowstone slot: 4", "Totem slot: 3",
                "Detonate holding the totem: Off", "Messages: Off"}) assertTrue(screen.contains(" " + label + "\n"), label);

        // The "−" button skips the totem's slot and wraps around: 4 goes to 2, then 1, then 9.
        play("click 191 198", "click 191 198", "click 191 198");
        assertEquals(9, config.glowstoneSlot);
        // For glowstone, "+" wraps 9 to 1, and the totem moves from 3 to 4.
        play("click 449 198", "click 449 227");
        assertEquals(List.of(1, 4), List.of(config.glowstoneSlot, config.totemSlot));
        List<String> modes = new ArrayList<>();
        for (int click = 0; click < 4; click++) {
            play("click 200 285");
            modes.add(FastAnchorConfig.load().chargeMode.name());
        }
        assertEquals(List.of("TWO_GLOWSTONE", "THREE_GLOWSTONE", "FULL", "ONE_GLOWSTONE"), modes);
        assertTrue(play("screen").contains(" Charge: One glowstone\n"));

        // The delay is set outside the screen, yet Done at y 350 still writes 123, so Done saves
        // the current config object; a screen opened by the key has no parent, so no screen is
        // left open.
        config.attackDelayMs = 123;
        play("click 320 350");
        assertEquals(123, FastAnchorConfig.load().attackDelayMs);
        assertNull(client.field_1755);
    }

    @Test
    void modMenuScreenGoesBackToItsParent() throws Exception {
        // The host opens a plain "Mods" screen first and passes it to the Mod Menu factory as the
        // parent that Done goes back to.
        play("modmenu");
        assertInstanceOf(FastAnchorConfigScreen.class, client.field_1755);
        assertEquals("screen: Mods\n", play("click 320 350", "screen"));
    }

    @Test
    void settingsFileFallsBackClampsAndSeparatesSlots() throws Exception {
        // The defaults come from a new object; a missing file, an empty one and cut-off JSON all
        // load as those defaults.
        String defaults = new Gson().toJson(new FastAnchorConfig());
        Files.deleteIfExists(FILE);
        assertEquals(defaults, new Gson().toJson(FastAnchorConfig.load()));
        for (String broken : new String[] {"", "{\"enabled\": "}) {
            Files.writeString(FILE, broken);
            assertEquals(defaults, new Gson().toJson(FastAnchorConfig.load()), broken);
        }
        // Out-of-range numbers are clamped (900 ms to 500, slot 0 to 1, slot 12 to 9), and an
        // unknown mode name gives one glowstone.
        Files.writeString(FILE, "{\"attackDelayMs\": 900, \"glowstoneSlot\": 0, \"totemSlot\": 12, \"chargeMode\": \"HALF\"}");
        FastAnchorConfig loaded = FastAnchorConfig.load();
        assertEquals(List.of(500, 1, 9), List.of(loaded.attackDelayMs, loaded.glowstoneSlot, loaded.totemSlot));
        assertSame(FastAnchorConfig.ChargeMode.ONE_GLOWSTONE, loaded.chargeMode);
        // A totem slot equal to the glowstone slot moves on to the next slot, and 9 wraps to 1.
        Files.writeString(FILE, "{\"glowstoneSlot\": 9, \"totemSlot\": 9}");
        assertEquals(1, FastAnchorConfig.load().totemSlot);
        Files.writeString(FILE, "{\"glowstoneSlot\": 4, \"totemSlot\": 4}");
        assertEquals(5, FastAnchorConfig.load().totemSlot);
    }

    @Test
    void refusedStartsLeaveTheClickToTheGame() throws Throwable {
        // Each refused start prints its reason, if there is one, and then the game itself places
        // an uncharged anchor at 0 0 1 from the held stack.
        String placed = "block 0 0 1: respawn_anchor (0 charges)\n";
        assertRefused(() -> config.enabled = false, placed);
        assertRefused(() -> play("dimension the_nether"), "[FastAnchor] Respawn anchors work in this dimension.\n" + placed);
        // Slot 2 now holds anchors and is the one held, so the glowstone slot has no glowstone.
        assertRefused(() -> play("give 2 respawn_anchor 5", "select 2"),
                "[FastAnchor] Choose a different hotbar slot for glowstone.\n" + placed);
        assertRefused(() -> config.totemSlot = 2, "[FastAnchor] Choose different hotbar slots for glowstone and the totem.\n" + placed);
        assertRefused(() -> {
            // Three glowstone are too few for a full charge.
            config.chargeMode = FastAnchorConfig.ChargeMode.FULL;
            play("give 2 glowstone 3");
        }, "[FastAnchor] The selected glowstone slot does not have enough glowstone.\n" + placed);
        // Eyes inside a stone block at 0 0 1: the click hits 0 0 2, but nothing can go beside it.
        assertRefused(() -> play("block 0 0 1", "at 0.5 0.5 1.5"), "");
    }

    private void assertRefused(Executable setUp, String expected) throws Throwable {
        // Each case builds its own fresh world, because one test runs several cases.
        newWorld();
        setUp.execute();
        String printed = play("use");
        // The click went on past the mod to the other handlers and the game.
        assertEquals(1, heldAtClicks.size(), expected);
        // The three later ticks must add nothing, which shows that no sequence was started.
        assertEquals(expected, printed + play("tick 3"));
    }

    @Test
    void slotChangeScreenOrEmptyGlowstoneStopsTheSequence() throws Throwable {
        // Choosing another slot stops the sequence and keeps the player's choice; opening the
        // settings stops it and brings back slot 1; an empty glowstone slot stops it with a
        // message.
        assertStopped("select 5", 5, "");
        assertStopped("key j", 1, "");
        assertStopped("give 2 glowstone 0", 1, "[FastAnchor] Fast Anchor sequence stopped.\n");
        // The totem slot is not one the sequence uses while detonating with the totem is off.
        config.useTotemForDetonation = false;
        assertStopped("select 3", 3, "");
    }

    private void assertStopped(String interruption, int heldAfter, String printedAfter) throws Throwable {
        // newWorld resets useTotemForDetonation, so the caller's value is carried across it.
        boolean useTotem = config.useTotemForDetonation;
        newWorld();
        config.useTotemForDetonation = useTotem;
        config.chargeMode = FastAnchorConfig.ChargeMode.TWO_GLOWSTONE;
        // After three ticks one of the two charges has landed, so the interruption comes
        // mid-sequence.
        assertTrue(play("use", "tick 3").endsWith("block 0 0 1: respawn_anchor (1 charges)\n"));
        // esc closes the settings screen if one opened, and its "no screen is open" reply is
        // removed in the other cases; nothing else may print, so the sequence did not go on.
        assertEquals(printedAfter, play(interruption, "tick 1", "esc", "tick 3").replace("no screen is open\n", ""));
        assertEquals(heldAfter, held());
    }
}
