// Stand-in for Forge's EventBus Event: cancelation state only.
package net.minecraftforge.eventbus.api;

public class Event
{
    private boolean canceled;

    public boolean isCancelable()
    {
        return this.getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled()
    {
        return this.canceled;
    }

    public void setCanceled(boolean cancel)
    {
        if(!this.isCancelable())
            throw new UnsupportedOperationException("Attempted to cancel a non-cancelable event " + this.getClass().getName());
        this.canceled = cancel;
    }
}
