// Stand-in for NeoForge: posted on each mod bus when the registries are filled.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * The body is empty here, while NeoForge's event names the registry being filled.
 */
public class RegisterEvent extends Event {
}
