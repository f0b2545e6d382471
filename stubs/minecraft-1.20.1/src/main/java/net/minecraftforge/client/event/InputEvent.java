// Stand-in for Forge's InputEvent: the mouse scroll and the key-mapping interaction events.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Input events; the interaction one drops the key mapping and hand that Forge returns from
 * getKeyMapping and getHand.
 */
public class InputEvent extends Event
{
    @Cancelable
    public static class MouseScrollingEvent extends InputEvent
    {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta)
        {
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta()
        {
            return this.scrollDelta;
        }
    }

    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent
    {
        private final int button;
        private boolean handSwing = true;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand)
        {
            this.button = button;
        }

        public boolean isAttack()
        {
            return this.button == 0;
        }

        public void setSwingHand(boolean value)
        {
            this.handSwing = value;
        }
    }
}
