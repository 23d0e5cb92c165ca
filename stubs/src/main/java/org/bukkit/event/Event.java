package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event; every event here can be cancelled, and a denied result is a
 * cancelled event.
 */
public abstract class Event {

    private Result result = Result.DEFAULT;

    public boolean isCancelled() {
        return result == Result.DENY;
    }

    public void setCancelled(boolean cancel) {
        result = cancel ? Result.DENY : Result.DEFAULT;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }
}
