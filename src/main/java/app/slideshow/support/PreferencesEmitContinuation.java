/*
 * State holder for a suspended PrefFlowMapper.emit call. It keeps the collector and preferences
 * saved across suspension, plus the resume result and state label. On resumption it re-enters emit
 * with a null value and itself.
 */
package app.slideshow.support;

import androidx.datastore.preferences.core.Preferences;

import app.editor.save.PrefFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class PreferencesEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector L$1;
    public Preferences L$2;
    public final PrefFlowMapper this$0;

    public PreferencesEmitContinuation(PrefFlowMapper prefFlowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = prefFlowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
