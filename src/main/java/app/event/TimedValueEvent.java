/*
 * Event holding a count and a millisecond time; the one-argument constructor sets the time to 0.
 */
package app.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class TimedValueEvent implements LiveEvent {
    public final long timeMillis;
    public final int count;

    public TimedValueEvent(int count) {
        this(0L, count);
    }

    public TimedValueEvent(long timeMillis, int count) {
        this.timeMillis = timeMillis;
        this.count = count;
    }
}
