// Stand-in for Forge's EventBus Event: cancelation state and result.
package net.minecraftforge.eventbus.api;

public class Event
{
    private boolean canceled;
    private Result result = Result.DEFAULT;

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

    public Result getResult()
    {
        return this.result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    public enum Result
    {
        DENY,
        DEFAULT,
        ALLOW
    }
}
