package app.media3;

import app.settings.SortType;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Two set-ups share one Flow class. Mode 0 maps with a SortType and mode 1 with a MediaRepository,
 * and argument holds whichever applies.
 */
public final class FlowCollectSwitch implements Flow {
    public final int mode;
    public final Flow source;
    public final int limit;
    public final Object argument;

    public FlowCollectSwitch(Flow source, int limit, MediaRepository repository) {
        this.mode = 1;
        this.source = source;
        this.limit = limit;
        this.argument = repository;
    }

    public FlowCollectSwitch(Flow source, SortType sortType, int limit) {
        this.mode = 0;
        this.source = source;
        this.argument = sortType;
        this.limit = limit;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The cast of argument relies on mode matching the constructor used. Both branches report
        // suspension regardless of how collect ended.
        switch (mode) {
            case 0: {
                MediaTimelineMapper mapper = new MediaTimelineMapper(collector, (SortType) argument, limit);
                source.collect(mapper, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                MediaTimelineMapper timelineMapper = new MediaTimelineMapper(collector, limit, (MediaRepository) argument);
                source.collect(timelineMapper, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }

}
