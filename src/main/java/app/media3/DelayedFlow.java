/*
 * Flow that wraps source so each collection passes values through a FilteredCollector built from
 * the downstream collector, limit and intervalMillis. collect forwards the suspended marker
 * unchanged when the source suspends and otherwise returns Unit, so callers get the usual
 * flow-collection result.
 */
package app.media3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelayedFlow implements Flow {

    public final Flow source;
    public final int limit;
    public final long intervalMillis;

    public DelayedFlow(Flow source, int limit, long intervalMillis) {
        this.source = source;
        this.limit = limit;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FilteredCollector filteredCollector = new FilteredCollector(collector, limit, intervalMillis);
        Object result = source.collect(filteredCollector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

}
