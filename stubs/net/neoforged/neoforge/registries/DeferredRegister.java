// Stand-in for NeoForge: entries of one namespace, made when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    /**
     * The registry argument is ignored here, whereas NeoForge uses it to choose which registry is
     * filled.
     */
    public static <T> DeferredRegister<T> create(String registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.add(() -> holder.value = supplier.get());
        return holder;
    }

    public void register(IEventBus modBus) {
        // Every entry runs on each RegisterEvent here, while NeoForge registers only when the
        // event is for its own registry.
        modBus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }
}
