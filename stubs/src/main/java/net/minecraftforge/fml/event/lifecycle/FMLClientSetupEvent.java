// Stand-in for Forge's FMLClientSetupEvent: client-only set-up; work queued here runs once every mod has had the event.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
