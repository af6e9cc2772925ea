package io.github.raltalor.echoes;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Sends one broadcast per bed entry, checked on every server tick.
 */
@EventBusSubscriber
public class PlayerSleepHandler {

    // To avoid sending the message multiple times for the same player
    private static final Set<ServerPlayer> alreadyChecked = new HashSet<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Forgets players who left or respawned as a new entity.
        alreadyChecked.retainAll(event.getServer().getPlayerList().getPlayers());
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            if (player.isSleeping()) {
                if (!alreadyChecked.contains(player)) {
                    alreadyChecked.add(player);

                    // 30% - Something is under my bed
                    // 30% - I'm afraid to sleep
                    // 40% - The bed feels warm, though I've only just settled onto it
                    double chance = Math.random();

                    if (chance < 0.3) {
                        event.getServer().getPlayerList().broadcastSystemMessage(
                                Component.literal("There’s something under my bed."), false
                        );
                    } else if (chance < 0.6) {
                        event.getServer().getPlayerList().broadcastSystemMessage(
                                Component.literal("I’m afraid to sleep."), false
                        );
                    } else {
                        event.getServer().getPlayerList().broadcastSystemMessage(
                                Component.literal("The bed feels warm, though I’ve only just settled onto it..."), false
                        );
                    }
                }
            } else {
                // Reset when the player is not in bed anymore
                alreadyChecked.remove(player);
            }
        }
    }
}
