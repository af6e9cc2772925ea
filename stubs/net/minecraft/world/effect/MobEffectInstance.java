// Stand-in for Minecraft: an effect given for some ticks at an amplifier (0 is level I).
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
