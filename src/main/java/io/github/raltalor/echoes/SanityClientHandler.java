/*
 * Drives the client-side low-sanity effects on each client tick. While sanity is below 20 it
 * spawns, once per drop, a copy of the local player about ten blocks ahead that keeps turning to
 * watch them. Going closer than 3 or farther than 15 blocks makes it vanish with nausea, blindness
 * and a sound. Sanity is read from SanityHandler's static map. The two static fields hold the
 * single current phantom and whether it was already spawned for the present low spell, and
 * reaching 20 again or logging out clears both.
 */
package io.github.raltalor.echoes;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "echoes", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class SanityClientHandler {
    /**
     * The only phantom alive, or null when none exists; it is added to the client level alone.
     */
    private static ClientPhantomEntity currentPhantom = null;

    /**
     * Stays true after the phantom is removed for distance, so no new one spawns until sanity
     * climbs back to 20 or the player logs out.
     */
    private static boolean phantomSpawnedForLowSanity = false;

    /**
     * Tries the start point and up to nine points above it, one block apart, returning the first
     * whose block is empty and rests on a non-empty block; a start at y 64.4 is tested at blocks
     * 64 through 73. Falls back to the unchanged start when none fit.
     */
    private static Vec3 getSafeSpawnPos(ClientLevel level, Vec3 initialPos) {
        // Prova a "trovare" una posizione libera: se occupata, prova sopra
        Vec3 pos = initialPos;

        for (int i = 0; i < 10; i++) {
            // Flooring rather than casting keeps negative coordinates in the right block: -0.5
            // becomes -1, where a cast would give 0.
            BlockPos blockPos = new BlockPos((int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z));
            if (level.isEmptyBlock(blockPos) && !level.isEmptyBlock(blockPos.below())) {
                return pos; // found a good spot the spawn
            }
            // Try higher
            pos = pos.add(0, 1, 0);
        }
        return initialPos; // No spot found, back to initial pos
    }

    /**
     * Turns the phantom toward the player's eyes. Minecraft yaw 0 faces +z, so the atan2 angle
     * measured from +x is shifted by 90: a player straight along +z gives 90°, hence yaw 0. Pitch
     * is negated because looking up is negative pitch, and the previous-rotation fields are set so
     * rendering does not blend from an old angle.
     */
    private static void faceEntity(ClientPhantomEntity phantom, LocalPlayer player) {
        Vec3 phantomPos = phantom.position();
        Vec3 playerPos = player.position().add(0, player.getEyeHeight(), 0);

        double dx = playerPos.x - phantomPos.x;
        double dy = playerPos.y - phantomPos.y;
        double dz = playerPos.z - phantomPos.z;

        double distanceXZ = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * (180D /Math.PI)) - 90F;
        float pitch = (float) -(Math.atan2(dy, distanceXZ) * (180D/Math.PI));

        phantom.setYRot(yaw);
        phantom.setXRot(pitch);
        phantom.yRotO = yaw;
        phantom.xRotO = pitch;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;

        int sanity = SanityHandler.getSanity(player);

        // SE TROPPO BASSA, SIAMO FUORI DAL MONDO CON STE PESTONE
        if (sanity <= 5) {
            player.teleportTo(0, -20, 0);
        }

        // Spawna fantasma se sanity < 20 e ancora non spawnato
        if (sanity < 20 && !phantomSpawnedForLowSanity) {
            // Before any upward shift the phantom starts 10 blocks away, inside the 3 to 15 band
            // checked below.
            Vec3 dir = player.getLookAngle().normalize().scale(10.0);
            Vec3 initialPos = player.position().add(dir);
            Vec3 spawnPos = getSafeSpawnPos(level, initialPos);

            // Genera profilo fantasma con stesso nome del player
            GameProfile profile = new GameProfile(UUID.randomUUID(), player.getName().getString());

            currentPhantom = new ClientPhantomEntity(level, profile);
            currentPhantom.setPos(spawnPos);
            currentPhantom.setCustomName(Component.literal(player.getName().getString()));
            currentPhantom.setCustomNameVisible(true);
            faceEntity(currentPhantom, player);
            currentPhantom.refreshSkin();
            level.addEntity(currentPhantom);
            level.playSound(
                    player,
                    player.position().x(),
                    player.position().y(),
                    player.position().z(),
                    eventSounds.LOUDWHISPER_15S.get(),
                    SoundSource.HOSTILE,
                    10.5F,
                    1
            );
            // Pushes sanity further down, e.g. from 19 to 14; no second spawn follows because the
            // flag is set next.
            SanityHandler.decreaseSanity(player, 5); // Riduce la sanità di 5

            phantomSpawnedForLowSanity = true; // marca spawnato per questa soglia
        }

        // Aggiorna rotazione fantasma se esiste
        if (currentPhantom != null) {
            faceEntity(currentPhantom, player);

            // Controllo distanza: se il player è troppo vicino (<3) o troppo lontano (>15), despawn
            double distance = player.distanceTo(currentPhantom);

            // Distance runs from the player's feet to the phantom; crossing either bound ends the
            // encounter, and clearing the reference afterwards makes later ticks skip this block.
            if (distance < 3.0 || distance > 15.0) {
                player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 300, 2, false, false)); // 15 seconds at tier 3
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 300, 1, false, false)); // 15 seconds at tier 2

                level.playSound(
                        player,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        eventSounds.FOURVOICES_11S.get(),
                        SoundSource.MASTER,
                        1.0F,
                        2
                );

                currentPhantom.discard();
                currentPhantom = null;
            }
        }

        // Se sanity torna a 20 o sopra, rimuovi fantasma e resetta flag (riappare quando riscende)
        if (sanity >= 20) {
            // Removes any leftover phantom and resets the flag so a later drop below 20 spawns a
            // new one.
            if (currentPhantom != null) {
                currentPhantom.discard();
                currentPhantom = null;
            }
            phantomSpawnedForLowSanity = false;
        }
    }

    /**
     * Clears the phantom and the flag so the next session starts with neither.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (currentPhantom != null) {
            currentPhantom.discard();
            currentPhantom = null;
        }
        phantomSpawnedForLowSanity = false;
    }
}
