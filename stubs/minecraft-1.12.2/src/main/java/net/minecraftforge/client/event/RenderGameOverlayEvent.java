// Stand-in for Forge 1.12.2's RenderGameOverlayEvent: the overlay element being drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event
{
    private final ElementType type;

    public RenderGameOverlayEvent(ElementType type)
    {
        this.type = type;
    }

    public ElementType getType()
    {
        return this.type;
    }

    public enum ElementType
    {
        /**
         * Only two of Forge's many element types exist here.
         */
        ALL, TEXT
    }

    public static class Post extends RenderGameOverlayEvent
    {
        public Post(ElementType type)
        {
            super(type);
        }
    }
}
