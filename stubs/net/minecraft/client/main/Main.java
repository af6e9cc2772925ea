// Stand-in for the game itself: loads the mods on the class path as NeoForge's loader does, then plays
// one player as single-player does (an integrated server and its client in one process) from typed commands.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    private static final MinecraftServer server = new MinecraftServer();
    private static final Level serverLevel = new Level(false);
    private static final Minecraft client = Minecraft.getInstance();
    private static ServerPlayer serverPlayer;

    public static void main(String[] args) throws Exception {
        loadMods();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !command(line.trim())) {
                return;
            }
        }
    }

    /** Constructs each @Mod class of each mod file with a new mod bus and registers its client-side @EventBusSubscriber classes. */
    public static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        Enumeration<URL> modFiles = loader.getResources("META-INF/neoforge.mods.toml");
        while (modFiles.hasMoreElements()) {
            URI uri = modFiles.nextElement().toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystems.newFileSystem(uri, Map.of());
            }
            Path root = Path.of(uri).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(file -> file.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            IEventBus modBus = BusBuilder.builder().build();
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                }
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
            // Posted once here, unlike NeoForge, which posts RegisterEvent once per registry.
            modBus.post(new RegisterEvent());
        }
    }

    /** Runs one typed command; false once the game should quit. */
    public static boolean command(String line) {
        String[] words = line.split("\\s+");
        if (client.player == null && !words[0].matches("login|tick|quit")) {
            System.out.println("no player: login NAME first");
            return true;
        }
        try {
            switch (words[0]) {
                case "login" -> login(words[1]);
                case "logout" -> logout();
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                }
                case "sleep", "wake" -> serverPlayer.setSleeping(words[0].equals("sleep"));
                case "light" -> serverLevel.blockLight.put(serverPlayer.blockPosition(), Integer.parseInt(words[1]));
                case "move" -> {
                    client.player.setPos(vector(words));
                    serverPlayer.setPos(client.player.position());
                }
                case "look" -> {
                    Vec3 look = vector(words);
                    client.player.setYRot((float) Math.toDegrees(Math.atan2(-look.x, look.z)));
                    client.player.setXRot((float) -Math.toDegrees(Math.atan2(look.y, Math.hypot(look.x, look.z))));
                }
                case "block" -> Level.blocks.add(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                case "quit" -> {
                    return false;
                }
                default -> System.out.println("unknown command: " + line);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println("bad command: " + line);
        }
        return true;
    }

    private static Vec3 vector(String[] words) {
        return new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }

    private static void login(String name) {
        if (serverPlayer != null) {
            logout();
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        serverPlayer = new ServerPlayer(server, serverLevel, profile);
        server.getPlayerList().getPlayers().add(serverPlayer);
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level, profile);
        // The login event goes out before the client copies the server player's position, so a
        // move made by a login listener reaches the client too.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        client.player.setPos(serverPlayer.position());
    }

    private static void logout() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        server.getPlayerList().getPlayers().remove(serverPlayer);
        serverPlayer = null;
        client.player = null;
        client.level = null;
    }

    private static void tick() {
        for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        if (client.player != null) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(client.player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (client.player != null) {
            // The client's position is copied to the server player after each tick, standing in
            // for the movement packets of the game.
            serverPlayer.setPos(client.player.position());
        }
    }
}
