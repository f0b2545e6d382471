// Stand-in for Forge 1.12.2's Event: cancelable when marked @Cancelable.
package net.minecraftforge.fml.common.eventhandler;

/**
 * Lacks Forge's event result and phase; only cancelation is kept.
 */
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
        {
            throw new UnsupportedOperationException("Attempted to cancel a non-cancelable event " + this.getClass());
        }
        this.canceled = cancel;
    }
}
