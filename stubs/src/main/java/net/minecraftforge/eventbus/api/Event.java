// Stand-in for Forge's Event: cancelable events and results, as the mod and the stand-in host use them.
package net.minecraftforge.eventbus.api;

public class Event {
    /**
     * No ALLOW value, unlike Forge's Result.
     */
    public enum Result { DENY, DEFAULT }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Not cancelable: " + getClass().getName());
        canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }
}
