// Stand-in for FML's FMLClientSetupEvent (fired on the physical client only).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
