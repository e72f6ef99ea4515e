/*
 * Wraps an upstream Flow so that each collection routes upstream values through a new
 * PreferenceFlowFilter, built from the downstream collector and the stored flag.
 */
package app.media.collect;

public final class DistinctFlow implements kotlinx.coroutines.flow.Flow {
    public final boolean distinct;
    public final kotlinx.coroutines.flow.Flow upstream;

    public DistinctFlow(kotlinx.coroutines.flow.Flow upstream, boolean reverse) {
        this.upstream = upstream;
        this.distinct = reverse;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object flow = upstream.collect(new PreferenceFlowFilter(collector, distinct), continuation);

        // The suspension marker is passed through so the caller suspends; any other result means
        // upstream completed, reported as Unit.
        return flow == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
                ? flow : kotlin.Unit.INSTANCE;
    }
}
