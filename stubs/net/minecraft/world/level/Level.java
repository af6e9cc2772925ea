// Stand-in for Minecraft: a world, with the block light that the game stand-in sets; sounds played in it are printed.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean isClientSide;
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return blockLight.getOrDefault(pos, 0);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.location() + " at " + new Vec3(x, y, z) + " " + source + " volume " + volume + " pitch " + pitch);
    }
}
