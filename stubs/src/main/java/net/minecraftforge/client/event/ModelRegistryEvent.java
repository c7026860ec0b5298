// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod bus when models are about to load; mods add their special models then. */
public class ModelRegistryEvent extends Event {
}
