// Stand-in for Minecraft: the kinds of light.
package net.minecraft.world.level;

public enum LightLayer { BLOCK }
