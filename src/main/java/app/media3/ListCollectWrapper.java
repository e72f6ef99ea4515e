/*
 * Flow that collects source through an IndexedItemFlow built per collection from the downstream
 * collector, list, owning MediaRepository and index. The suspended marker from source.collect is
 * passed back unchanged; any other completion becomes Unit.
 */
package app.media3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class ListCollectWrapper implements Flow {
    public final Flow source;
    public final List list;
    public final MediaRepository owner;
    public final int index;

    public ListCollectWrapper(Flow source, List list, MediaRepository owner, int index) {
        this.source = source;
        this.list = list;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new IndexedItemFlow per call means each collection starts from its own instance.
        IndexedItemFlow indexedFlow = new IndexedItemFlow(collector, list, owner, index);
        Object result = source.collect(indexedFlow, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

}
