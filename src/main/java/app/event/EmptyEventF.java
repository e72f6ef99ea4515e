package app.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted when an album group change has been saved; carries no data. Observers reload their
 * album groups.
 */
public final class EmptyEventF implements LiveEvent {

    public EmptyEventF() {
        super();
    }
}
