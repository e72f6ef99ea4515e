/*
 * Wraps an upstream flow in the channel-flow base so it carries its own buffer capacity, context
 * and overflow policy, and collects it by handing the collector straight to that upstream flow.
 * The masked constructor fills in defaults for omitted arguments. copy builds a new instance with
 * fresh settings around the same upstream, and upstreamFlow returns that upstream unchanged.
 */
package app.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BufferedChannelFlow extends ChannelFlowBase {
    // Bits of the mask select the defaults for capacity (4), context (2) and overflow (8).
    public BufferedChannelFlow(Flow flow, o5.u_2 coroutineDispatcher, int i, BufferOverflow bufferOverflow, int i2) {
        // Example: a mask of 6 sets bits 4 and 2, so capacity becomes -3 and the context becomes
        // the empty context, while the given overflow policy is kept.
        super((i2 & 4) != 0 ? -3 : i, (i2 & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineDispatcher, (i2 & 8) != 0 ? BufferOverflow.SUSPEND : bufferOverflow, flow);
    }

    public BufferedChannelFlow(int i, CoroutineContext coroutineContext, BufferOverflow bufferOverflow, Flow flow) {
        super(i, coroutineContext, bufferOverflow, flow);
    }

    @Override
    public final RequestMetadataProvider copy(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new BufferedChannelFlow(i, coroutineContext, bufferOverflow, this.flow);
    }

    @Override
    public final Flow upstreamFlow() {
        return this.flow;
    }

    @Override
    public final Object collectFlow(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.flow.collect(flowCollector, continuation);
        // Any result other than the suspension marker is replaced by Unit, so callers only ever
        // see one of those two values.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
