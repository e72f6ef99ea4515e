/*
 * Suspension frame for PrefFlowMapper.emit: it holds fields for the collector, the preferences,
 * the last result and the state label across a suspension, and it re-enters emit when resumed.
 */
package app.locker.ui;

import androidx.datastore.preferences.core.Preferences;

import app.editor.save.PrefFlowMapper;

// Continuation that holds the state of PrefFlowMapper.emit between suspensions.
public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FlowCollectContinuation(PrefFlowMapper prefFlowMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.mapper = prefFlowMapper;
    }

    public Object result;
    public int label;
    public kotlinx.coroutines.flow.FlowCollector flow;
    public Preferences preferences;
    public final PrefFlowMapper mapper;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit. This keeps the state number in the low
        // bits while marking the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
