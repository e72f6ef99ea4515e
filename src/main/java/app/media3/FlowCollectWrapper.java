/*
 * Flow that filters source values through a MediaSectionFilter created per collection from the
 * downstream collector, limit, owning MediaRepository and the enabled flag. Each call to collect
 * gets a fresh filter, so no filter instance is shared between collectors.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectWrapper implements Flow {
    public final Flow source;
    public final int limit;
    public final MediaRepository owner;
    public final boolean enabled;

    public FlowCollectWrapper(Flow source, int limit, MediaRepository owner, boolean enabled) {
        this.source = source;
        this.limit = limit;
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        boolean isEnabled = this.enabled;
        int maxCount = this.limit;
        MediaRepository repository = this.owner;
        // The enabled flag is only passed on to the filter; this class does not branch on it
        // itself.
        MediaSectionFilter filter = new MediaSectionFilter(collector, maxCount, repository, isEnabled);
        Object result = this.source.collect(filter, continuation);
        // Reports suspension only when source.collect suspended.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }

}
