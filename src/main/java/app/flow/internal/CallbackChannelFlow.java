/*
 * Holds a suspend block next to an upstream flow and channel settings. Collection runs a
 * CallbackBlock built from this instance and the collector inside a coroutineScope call. copy
 * re-creates the flow with the same block and upstream but with the new context, capacity and
 * overflow.
 */
package app.flow.internal;

import app.coroutines.launch.CoroutineLauncher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CallbackChannelFlow extends ChannelFlowBase {
    public final SuspendLambda block;

    public CallbackChannelFlow(Function3 function3, Flow flow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        super(i, coroutineContext, bufferOverflow, flow);
        // The Function3 passed in must be a SuspendLambda, or this cast throws ClassCastException.
        this.block = (SuspendLambda) function3;
    }

    @Override
    public final RequestMetadataProvider copy(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new CallbackChannelFlow((Function3) this.block, this.flow, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object collectFlow(FlowCollector flowCollector, Continuation continuation) {
        Object coroutineScope = CoroutineLauncher.coroutineScope(new CallbackBlock(this, flowCollector, null), continuation);
        return coroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineScope : Unit.INSTANCE;
    }
}
