package app.media.collect;

/**
 * Wraps every downstream collector in a PreferenceFlowFilter set up with the given flag.
 */
public final class DistinctFlow implements r5.g_2 {
    public final boolean distinct;
    public final r5.g_2 upstream;

    public DistinctFlow(r5.g_2 upstream, boolean reverse) {
        this.upstream = upstream;
        this.distinct = reverse;
    }

    @Override
    public final Object collect(r5.h_2 collector, T4.c_2 continuation) {
        Object flow = upstream.collect(new PreferenceFlowFilter(collector, distinct), continuation);

        // The suspension marker is passed through unchanged so the caller suspends.
        return flow == U4.a_2.COROUTINE_SUSPENDED
                ? flow : P4.n_2.a;
    }
}
