/*
 * On each login of a server-side player, rolls up to three chained chances and applies at most one
 * scare: a 100-block shift of position, a fake duplicate-join broadcast, or an ominous broadcast.
 * Each scare also lowers that player's sanity through SanityHandler, by 5, 2 or 10 points. A
 * player who hits none of the rolls is left untouched.
 */
package io.github.raltalor.echoes;

import java.util.Objects;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class PlayerLoginHandler {

    private static final Random random = new Random();

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Stops unless the entity is a ServerPlayer, whose server and player list the teleport and
        // broadcasts below use.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Each branch rolls its own chance
        if (random.nextFloat() < 0.3f) {
            // Position changed
            double x = player.getX();
            double y = player.getY();
            double z = player.getZ();

            // Moves the player 100 blocks along one axis in the positive direction; axis 1 puts
            // them 100 blocks higher, the others onto the ground there.
            int axis = random.nextInt(3);
            int distance = 100;

            switch (axis) {
                case 0 -> x += distance;
                case 1 -> y += distance;
                case 2 -> z += distance;
            }
            if (axis != 1) {
                // MOTION_BLOCKING gives the first free y above the topmost blocking block in that
                // column, so the player lands on the surface. Flooring keeps negative coordinates
                // in the right column.
                y = player.level().getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
            }

            player.teleportTo(x, y, z);
            player.displayClientMessage(Component.literal("I don't think this is where I logged off..."), false);
            SanityHandler.decreaseSanity(player, 5);
        } else if (random.nextFloat() < 0.3f) {
            // Already joined message
            Objects.requireNonNull(player.getServer()).getPlayerList().broadcastSystemMessage(Component.literal(player.getName().getString() + " already joined this world. There is another."), false);
            // Reached only after the first roll failed, so this fires with probability 0.7 × 0.3 =
            // 0.21 per login; the next branch gets 0.7 × 0.7 × 0.2 ≈ 0.098, leaving about 0.39 for
            // no change.
            SanityHandler.decreaseSanity(player, 2);
        } else if (random.nextFloat() < 0.2f) {
            // Custom message
            Objects.requireNonNull(player.getServer()).getPlayerList().broadcastSystemMessage(Component.literal("Your arrival awakens something deep below the bedrock..."), false);
            SanityHandler.decreaseSanity(player, 10);
        // anything else - Dont change
        }
    }
}
