// Stand-in for Minecraft: an entity that sleeps and takes effects; effects given are printed.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private boolean sleeping;

    public LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public boolean isSleeping() { return sleeping; }

    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }

    /**
     * Prints the effect without applying it; Minecraft's returns whether it was added.
     */
    public void addEffect(MobEffectInstance effect) {
        System.out.println(getName().getString() + " gets " + effect.effect() + " level " + (effect.amplifier() + 1) + " for " + effect.duration() + " ticks");
    }
}
