package app.media3;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects source through an ItemFieldMapper built with limit and 0, and reports the source's result
 * to the caller.
 */
public final class FlowCollectStart implements Flow {
    public final Flow source;
    public final int limit;

    public FlowCollectStart(Flow source, int limit) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ItemFieldMapper filter = new ItemFieldMapper(collector, limit, 0);
        return source.collect(filter, continuation);
    }

}
