/*
 * Adapts a channel-owning object to FlowCollector: emit sends each value through the owner's
 * channel and returns either the suspension marker or Unit.
 */
package app.flow.internal;

import app.flow.channel.ChannelFlowOwner;
import app.flow.channel.FlowOwner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowEmitter implements FlowCollector {
    public final FlowOwner flowOwner;

    public ChannelFlowEmitter(FlowOwner flowOwner) {
        this.flowOwner = flowOwner;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The owner is cast to ChannelFlowOwner, so any other FlowOwner fails here with
        // ClassCastException.
        Object send = ((ChannelFlowOwner) this.flowOwner).channel.send(continuation, obj);
        return send == CoroutineSingletons.COROUTINE_SUSPENDED ? send : Unit.INSTANCE;
    }
}
