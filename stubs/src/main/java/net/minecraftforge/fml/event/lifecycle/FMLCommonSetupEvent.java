// Stand-in for Forge's FMLCommonSetupEvent: set-up on both sides; work queued here runs once every mod has had the event.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
