/*
 * Keeps each player's sanity as an integer from 0 to 100 in a static map keyed by UUID; a player
 * with no entry counts as 100. Also parses the seconds from sound names for callers that scale
 * sanity loss by sound length.
 */
package io.github.raltalor.echoes;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public class SanityHandler {
    private static final ConcurrentHashMap<UUID, Integer> sanityMap = new ConcurrentHashMap<>();

    public static int getSanity(Player player) {
        return sanityMap.getOrDefault(player.getUUID(), 100);
    }

    public static void setSanity(Player player, int sanity) {
        // Clamps into 0..100, so 3 minus 5 stores 0 and 98 plus 5 stores 100.
        sanityMap.put(player.getUUID(), Math.max(0, Math.min(100, sanity)));
    }

    public static void decreaseSanity(Player player, int amount) {
        int current = getSanity(player);
        setSanity(player, current - amount);
    }

    public static void increaseSanity(Player player, int amount) {
        int current = getSanity(player);
        setSanity(player, current + amount);
    }

    // Parses the seconds from a sound name like "whisper_3s"
    public static int getSanityDecrease(String soundName) {
        int start = soundName.lastIndexOf('_') + 1;
        int end = soundName.indexOf('s', start);
        String secondsStr = soundName.substring(start, end);
        return Integer.parseInt(secondsStr);
    }
}
