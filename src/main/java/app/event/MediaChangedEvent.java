package app.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted when the viewer took an item out of the gallery; carries no data, the lists reload.
 */
public final class MediaChangedEvent implements LiveEvent {
    public MediaChangedEvent() {
        super();
    }
}
