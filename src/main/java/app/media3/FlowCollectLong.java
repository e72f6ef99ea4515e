/*
 * Flow that, on each collection, routes source values through a TrackGroupingCollector built from
 * the downstream collector, limit, owning MediaRepository and timeout. Unlike the wrappers that
 * map a completed result to Unit, collect returns whatever source.collect returns, including the
 * suspended marker.
 */
package app.media3;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectLong implements Flow {
    public final Flow source;
    public final int limit;
    public final MediaRepository owner;
    public final long timeout;

    public FlowCollectLong(Flow source, int limit, MediaRepository owner, long timeout) {
        this.source = source;
        this.limit = limit;
        this.owner = owner;
        this.timeout = timeout;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        long timeoutValue = this.timeout;
        int maxCount = this.limit;
        MediaRepository repository = this.owner;
        TrackGroupingCollector grouper = new TrackGroupingCollector(collector, maxCount, repository, timeoutValue);
        return this.source.collect(grouper, continuation);
    }

}
