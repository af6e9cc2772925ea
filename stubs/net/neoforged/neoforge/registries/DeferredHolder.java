// Stand-in for NeoForge: a registry entry by id, bound when its register's RegisterEvent comes.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry not bound yet: " + id);
        }
        return value;
    }
}
