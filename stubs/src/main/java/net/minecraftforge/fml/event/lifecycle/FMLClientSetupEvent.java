// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on each mod bus after FMLCommonSetupEvent, on the client. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
