/*
 * Tests the mod end to end by running the stub game in Main. Each test types commands or posts
 * events, captures everything printed to System.out, and checks that exact text and the player's
 * sanity. State carries over between tests: the static Level.blocks set, the single Minecraft
 * instance and the listeners registered by loadMods. So each test logs in its own player name, and
 * where blocks or light matter it moves to its own x coordinate.
 */
package io.github.raltalor.echoes;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EchoesTest {
    private static final Minecraft mc = Minecraft.getInstance();

    /**
     * Runs once for the class, because the mod's listeners go onto the static NeoForge bus that
     * every test shares.
     */
    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
    }

    /**
     * Swaps System.out for a UTF-8 buffer while the action runs and restores the real stream in
     * finally, even when the action throws. UTF-8 is needed because some expected lines contain a
     * curly apostrophe that another default charset could mangle.
     */
    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * All commands run in order, and their output is captured as one string.
     */
    private static String play(String... commands) {
        return printed(() -> Arrays.stream(commands).forEach(Main::command));
    }

    /**
     * Posts only the client tick, without the player and server ticks that "tick 1" also posts, so
     * only ClientTickEvent listeners can print.
     */
    private static String clientTick() {
        return printed(() -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
    }

    private static int sanity() {
        return SanityHandler.getSanity(mc.player);
    }

    @Test
    void everySoundIsRegisteredAndDefined() throws Exception {
        String definitions = new String(getClass().getResourceAsStream("/assets/echoes/sounds.json").readAllBytes(), StandardCharsets.UTF_8);
        for (Field field : eventSounds.class.getFields()) {
            if (field.get(null) instanceof DeferredHolder<?, ?> holder) {
                String name = field.getName().toLowerCase();
                assertEquals("echoes:" + name, ((SoundEvent) holder.get()).location().toString());
                assertTrue(definitions.contains("\"echoes:" + name + "\""), name);
                assertNotNull(getClass().getResource("/assets/echoes/sounds/" + name + ".ogg"), name);
            }
        }
    }

    @Test
    void everyLoginEndsInOneOutcome() {
        // The block at (100, 0, 0) raises column x 100 to height 1, which is why the expected
        // x-move ends at y 1 while the z-move, with no block in its column, stays at y 0.
        Level.blocks.add(new BlockPos(100, 0, 0));
        // "100" alone is a silent login. The other outcomes are the arrival line at 90, the
        // duplicate line at 98, or a move of 100 along exactly one axis with a message at 95.
        Set<String> allowed = Set.of("100",
                "[chat] Your arrival awakens something deep below the bedrock...\n90",
                "[chat] NAME already joined this world. There is another.\n98",
                "NAME moved to 100.00, 1.00, 0.00\n[to NAME] I don't think this is where I logged off...\n95",
                "NAME moved to 0.00, 100.00, 0.00\n[to NAME] I don't think this is where I logged off...\n95",
                "NAME moved to 0.00, 0.00, 100.00\n[to NAME] I don't think this is where I logged off...\n95");
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            // Each name is new, so each login gets a new UUID. The name is then replaced by NAME
            // so one set of strings covers every login, and the sanity reading is appended after
            // the printed lines.
            String outcome = play("login Arrival" + i).replace("Arrival" + i, "NAME") + sanity();
            assertTrue(allowed.contains(outcome), outcome);
            seen.add(sanity());
        }
        // All four outcomes must turn up within 300 logins, not just be allowed.
        assertEquals(Set.of(100, 98, 95, 90), seen);

        // Posting the login event fifty more times, here with the client-side player, must print
        // nothing and leave sanity and position unchanged.
        play("login Local");
        SanityHandler.setSanity(mc.player, 100);
        Vec3 position = mc.player.position();
        for (int i = 0; i < 50; i++) {
            assertEquals("", printed(() -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(mc.player))));
        }
        assertEquals(100, sanity());
        assertEquals(position, mc.player.position());
    }

    @Test
    void bedLineOncePerBedEntry() {
        play("login Sleeper", "move 200 0 0");
        String printed = play("sleep", "tick 5", "wake", "tick 1", "sleep", "tick 3");
        Matcher line = Pattern.compile("\\[chat] (.*)").matcher(printed);
        int lines = 0;
        for (; line.find(); lines++) {
            assertTrue(Set.of("There’s something under my bed.", "I’m afraid to sleep.",
                    "The bed feels warm, though I’ve only just settled onto it...").contains(line.group(1)));
        }
        assertEquals(2, lines);
    }

    @Test
    void whispersPlayInTheDarkOrBelow80AndCostTheirSeconds() {
        play("login Listener", "move 300 0 0", "light 4");
        SanityHandler.setSanity(mc.player, 80);
        assertEquals("", play("tick 3000"));
        assertEquals(80, sanity());

        SanityHandler.setSanity(mc.player, 79);
        String printed = "";
        for (int i = 0; i < 10000 && printed.isEmpty(); i++) {
            printed = play("tick 1");
        }
        assertTrue(printed.startsWith("sound echoes:"), printed);

        // The light command keys light by the player's block, so moving to x 301 first gives a
        // fresh spot at light 3 while x 300 keeps light 4.
        play("move 301 0 0", "light 3");
        Set<String> heard = new HashSet<>();
        // Group 1 is the sound name and group 2 its seconds. For example, "sound echoes:whisper_7s
        // ... AMBIENT" costs 7, so sanity must read 93.
        Pattern sound = Pattern.compile("sound echoes:(\\w+_(\\d+)s) .* AMBIENT");
        for (int i = 0; i < 100000 && heard.size() < 6; i++) {
            // Resetting to 100 every tick keeps each tick's costs separate, so 100 minus the
            // seconds heard in that tick must be the reading.
            SanityHandler.setSanity(mc.player, 100);
            Matcher played = sound.matcher(play("tick 1"));
            int cost = 0;
            while (played.find()) {
                heard.add(played.group(1));
                cost += Integer.parseInt(played.group(2));
            }
            assertEquals(100 - cost, sanity());
        }
        assertEquals(Set.of("whisper_3s", "whisper_7s", "loudwhisper_3s", "loudwhisper_5s", "fourvoices_11s", "fourvoices_22s"), heard);
    }

    @Test
    void lookAlikeAppearsAtLowSanityAndVanishesWithEffects() {
        // Facing -x from x -400.5, with a block at x -411, the expected look-alike stands ten
        // blocks ahead at -410.5, on top of that block at y 1.
        play("login Seer", "move -400.5 0 0", "look -1 0 0", "block -411 0 0");
        SanityHandler.setSanity(mc.player, 19);
        // The sound plays at the player's exact position on HOSTILE at volume 10.5, and sanity
        // drops from 19 to 14.
        assertEquals("Seer appears at -410.50, 1.00, 0.00\n"
                + "sound echoes:loudwhisper_15s at -400.50, 0.00, 0.00 HOSTILE volume 10.5 pitch 1.0\n", clientTick());
        assertEquals(14, sanity());
        // Every login makes a new ClientLevel, so the look-alike is the only entity in it.
        ClientPhantomEntity phantom = (ClientPhantomEntity) mc.level.entities.get(0);
        assertNotEquals(mc.player.getUUID(), phantom.getUUID());
        assertTrue(phantom.getGameProfile().getProperties().containsKey("textures"));
        // Unit vector from the look-alike to the player's eyes, feet plus 1.62. A dot product of 1
        // with its look direction means it stares at the eyes.
        Vec3 toEyes = mc.player.position().add(0, mc.player.getEyeHeight(), 0).add(phantom.position().scale(-1)).normalize();
        Vec3 look = phantom.getLookAngle();
        assertEquals(1, toEyes.x * look.x + toEyes.y * look.y + toEyes.z * look.z, 1.0E-4);
        // A second tick at the same sanity adds no second look-alike.
        assertEquals("", clientTick());

        // At x -408.5 the player is about 2.24 blocks from the look-alike (2 across, 1 up). That
        // tick gives nausea III and blindness II, plays fourvoices_11s at pitch 2, and removes it.
        play("move -408.5 0 0");
        assertEquals("Seer gets nausea level 3 for 300 ticks\nSeer gets blindness level 2 for 300 ticks\n"
                + "sound echoes:fourvoices_11s at -408.50, 0.00, 0.00 MASTER volume 1.0 pitch 2.0\n"
                + "Seer vanishes at -410.50, 1.00, 0.00\n", clientTick());
        assertEquals("", clientTick());

        // The test passes through sanity 20 for one tick before each new appearance at 19.
        SanityHandler.setSanity(mc.player, 20);
        clientTick();
        SanityHandler.setSanity(mc.player, 19);
        play("move -400.5 0 0");
        assertTrue(clientTick().startsWith("Seer appears"));
        // At x -430 the look-alike is about 19.5 blocks away, and it must vanish.
        play("move -430 0 0");
        assertTrue(clientTick().contains("Seer vanishes"));

        SanityHandler.setSanity(mc.player, 20);
        clientTick();
        SanityHandler.setSanity(mc.player, 19);
        clientTick();
        // Logging out must remove a look-alike that is still shown, and later ticks print nothing.
        assertTrue(play("logout").contains("Seer vanishes"));
        assertEquals("", clientTick());

        play("login Faller");
        // At sanity 5, the same tick first moves the player 20 down from 0, 0, 0 to y -20, then
        // shows the look-alike.
        SanityHandler.setSanity(mc.player, 5);
        String fell = clientTick();
        assertTrue(fell.startsWith("Faller moved to 0.00, -20.00, 0.00\n") && fell.contains("Faller appears"), fell);
    }

    @Test
    void sanityStaysWithinBoundsAndSoundsCostTheirSeconds() {
        Player player = new Player(new Level(false), new GameProfile(UUID.randomUUID(), "Values"));
        assertEquals(100, SanityHandler.getSanity(player));
        SanityHandler.setSanity(player, 150);
        assertEquals(100, SanityHandler.getSanity(player));
        SanityHandler.decreaseSanity(player, 130);
        assertEquals(0, SanityHandler.getSanity(player));
        SanityHandler.increaseSanity(player, 30);
        assertEquals(30, SanityHandler.getSanity(player));
        assertEquals(12, SanityHandler.getSanityDecrease("deep_whisper_12s"));
    }
}
