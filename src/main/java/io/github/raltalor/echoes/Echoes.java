/*
 * The loader constructs this with the mod's event bus. It passes that bus to
 * eventSounds.registerSounds and registers the static listeners of echoesEvents on the game-wide
 * NeoForge bus.
 */
package io.github.raltalor.echoes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("echoes")
public class Echoes {

    public Echoes(IEventBus modEventBus) {
        eventSounds.registerSounds(modEventBus);
        NeoForge.EVENT_BUS.register(echoesEvents.class);
    }
}
