// Stand-in for Forge 1.12.2's ModelBakeEvent: posted once the host's models are baked.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelBakeEvent extends Event {}
