/*
 * Resumes a suspended MediaFilterCollector.emit call. When resumed, it stores the resumed value,
 * sets the top bit of state, and calls emit again with a null value and itself, letting emit pick
 * up where it stopped.
 */
package album;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.albums.MediaFilterCollector;

public final class GroupEmitContinuation extends ContinuationImpl {
    /**
     * Only the top bit is touched here, so the lower bits set elsewhere survive; for example,
     * state 1 becomes 0x80000001.
     */
    public int state;
    public Object result;
    public final MediaFilterCollector collector;

    public GroupEmitContinuation(MediaFilterCollector mediaFilterCollector, Continuation continuation) {
        super(continuation);
        this.collector = mediaFilterCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;

        MediaFilterCollector mediaFilterCollector = this.collector;
        // Whatever emit returns, including a suspension marker, is returned unchanged to the
        // coroutine machinery.
        return mediaFilterCollector.emit(null, this);
    }
}
