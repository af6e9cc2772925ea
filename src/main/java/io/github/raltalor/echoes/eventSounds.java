/*
 * Declares the mod's sound events in a deferred register under the "echoes" namespace, one holder
 * per sound, and hooks that register to the mod event bus when registerSounds is called. The other
 * handlers resolve the holders with get() once registration has run.
 */
package io.github.raltalor.echoes;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class eventSounds {
    /**
     * Must stay declared above the holders: static fields initialize in order, and each
     * registerSound call below uses this register.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "echoes");

    // === Suoni esistenti ===
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISPER_7S =
            registerSound("whisper_7s");
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISPER_3S =
            registerSound("whisper_3s");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOUDWHISPER_36S =
            registerSound("loudwhisper_36s");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOUDWHISPER_15S =
            registerSound("loudwhisper_15s");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOUDWHISPER_5S =
            registerSound("loudwhisper_5s");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOUDWHISPER_3S =
            registerSound("loudwhisper_3s");
    public static final DeferredHolder<SoundEvent, SoundEvent> FOURVOICES_22S =
            registerSound("fourvoices_22s");
    public static final DeferredHolder<SoundEvent, SoundEvent> FOURVOICES_11S =
            registerSound("fourvoices_11s");
    public static final DeferredHolder<SoundEvent, SoundEvent> MYSTERIOUSBACKGROUND_25S =
            registerSound("mysteriousbackground_25s");

    // === Helper method ===
    private static DeferredHolder<SoundEvent, SoundEvent> registerSound(String name) {
        // Each id becomes echoes:<name>; a variable-range event's hearing distance grows with the
        // volume passed to playSound.
        return SOUND_EVENTS.register(name, () ->
                SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("echoes", name)
                )
        );
    }

    // === Registra i suoni sull'event bus del mod ===
    public static void registerSounds(IEventBus modEventBus) {
        // Needs to run during mod setup; until then the entries are never added to the registry
        // and the holders cannot be resolved.
        SOUND_EVENTS.register(modEventBus);
    }
}
