// Stand-in for Minecraft: a world, with the blocks and block light that the game stand-in sets; sounds played in it are printed.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class Level {
    // Single-player: the server and the client see the same blocks.
    public static final Set<BlockPos> blocks = new HashSet<>();
    public final boolean isClientSide;
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return blockLight.getOrDefault(pos, 0);
    }

    /** The lowest free height in the column, on top of its highest block. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return blocks.stream().filter(pos -> pos.x() == x && pos.z() == z).mapToInt(pos -> pos.y() + 1).reduce(0, Math::max);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Prints whatever the player argument is; in Minecraft, a server level leaves that player out
     * and a client level plays only for the local player.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.location() + " at " + new Vec3(x, y, z) + " " + source + " volume " + volume + " pitch " + pitch);
    }
}
