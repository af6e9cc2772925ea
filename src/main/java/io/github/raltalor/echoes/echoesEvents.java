/*
 * On each server-side player tick, when the player stands in low block light or has sanity below
 * 80, rolls a 1-in-300 chance to play one of six whisper sounds at the player and lower their
 * sanity by the sound's length in seconds. That length is parsed from the track name by
 * SanityHandler, so each name must end in its seconds followed by 's'.
 */
package io.github.raltalor.echoes;

import java.util.Random;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class echoesEvents {

    private static final Random random = new Random();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Sanity changes and world sounds here happen only on the logical server.
        if (event.getEntity().level().isClientSide) return;

        Player player = event.getEntity();
        Level level = player.level();

        // Get light level (block light)
        int light = level.getBrightness(LightLayer.BLOCK, player.blockPosition());

        // Get player sanity
        int sanity = SanityHandler.getSanity(player);

        // Condizioni per eseguire il suono:
        // - siamo al buio: light <= 3
        // - o sanità bassa: sanity < 80
        boolean isDark = light <= 3;
        boolean isLowSanity = sanity < 80;

        // At 20 ticks a second this averages one sound every 15 seconds while either condition
        // holds.
        if ((isDark || isLowSanity) && random.nextInt(300) == 0) { // piccola probabilità
            // Scegli uno dei 6 suoni random
            int track = random.nextInt(6);
            // The index picks both the name here and the sound below, so the two switches must
            // stay in the same order; default is never reached since nextInt(6) yields 0 to 5.
            String trackName = switch (track) {
                case 0 -> "whisper_3s";
                case 1 -> "whisper_7s";
                case 2 -> "loudwhisper_3s";
                case 3 -> "loudwhisper_5s";
                case 4 -> "fourvoices_11s";
                case 5 -> "fourvoices_22s";
                default -> "whisper_3s";
            };

            // Track 5, for example, gives "fourvoices_22s" and a decrease of 22.
            int decrease = SanityHandler.getSanityDecrease(trackName);

            switch (track) {
                // A null player on the server sends the sound to every nearby client, this
                // player's included.
                case 0 -> level.playSound(null, player.blockPosition(), eventSounds.WHISPER_3S.get(), SoundSource.AMBIENT, 0.8F, 1);
                case 1 -> level.playSound(null, player.blockPosition(), eventSounds.WHISPER_7S.get(), SoundSource.AMBIENT, 0.8F, 1);
                case 2 -> level.playSound(null, player.blockPosition(), eventSounds.LOUDWHISPER_3S.get(), SoundSource.AMBIENT, 0.7F, 1);
                case 3 -> level.playSound(null, player.blockPosition(), eventSounds.LOUDWHISPER_5S.get(), SoundSource.AMBIENT, 0.7F, 1);
                case 4 -> level.playSound(null, player.blockPosition(), eventSounds.FOURVOICES_11S.get(), SoundSource.AMBIENT, 0.9F, 1);
                case 5 -> level.playSound(null, player.blockPosition(), eventSounds.FOURVOICES_22S.get(), SoundSource.AMBIENT, 0.9F, 1);
            }

            // Riduci la sanità in base alla durata del suono
            SanityHandler.decreaseSanity(player, decrease);
        }
    }
}
