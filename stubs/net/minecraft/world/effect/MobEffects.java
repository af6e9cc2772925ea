// Stand-in for Minecraft: the effects, by name.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String NAUSEA = "nausea";
    public static final String BLINDNESS = "blindness";
}
