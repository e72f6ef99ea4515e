package app.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted when the user backs out of the unlock screen; carries no data. Every lock-enabled screen
 * that observes it closes, so nothing locked stays visible.
 */
public final class EmptyEventC implements LiveEvent {

    public EmptyEventC() {
        super();
    }
}
