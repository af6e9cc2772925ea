// Stand-in for Minecraft: the keys of the game's registries.
package net.minecraft.core.registries;

public class Registries {
    /**
     * A plain string here; Minecraft's is a registry ResourceKey.
     */
    public static final String SOUND_EVENT = "minecraft:sound_event";
}
