// Stand-in for Forge 1.12.2's InputEvent: fired on the client after a key changed state.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event
{
    public static class KeyInputEvent extends InputEvent {}
}
