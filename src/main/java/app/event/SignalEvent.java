/*
 * LiveEvent carrying no fields, so only its delivery means anything.
 */
package app.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class SignalEvent implements LiveEvent {

    public SignalEvent() {
        super();
    }
}
