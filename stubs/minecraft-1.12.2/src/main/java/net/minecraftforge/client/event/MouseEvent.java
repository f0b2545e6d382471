// Stand-in for Forge 1.12.2's MouseEvent: a mouse button going down or up, cancelable.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class MouseEvent extends Event
{
    private final int button;
    private final boolean buttonstate;

    public MouseEvent(int button, boolean buttonstate)
    {
        this.button = button;
        this.buttonstate = buttonstate;
    }

    public int getButton()
    {
        return this.button;
    }

    public boolean isButtonstate()
    {
        return this.buttonstate;
    }
}
