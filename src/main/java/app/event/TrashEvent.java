package app.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted when the viewer restored or deleted an item of the trash; carries no data, the trash reloads.
 */
public final class TrashEvent implements LiveEvent {
    public TrashEvent() {
        super();
    }
}
