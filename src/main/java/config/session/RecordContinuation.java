/*
 * Continuation used when SessionRecord.refreshConfigs resumes. It stores the resumed result, marks
 * label and calls refreshConfigs again with itself, so that method continues from the state held
 * here.
 */
package config.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordContinuation extends ContinuationImpl {
    public SessionRecord savedRecord;
    public Object result;
    public int label;
    public final SessionRecord record;

    public RecordContinuation(SessionRecord sessionRecord, Continuation continuation) {
        super(continuation);
        this.record = sessionRecord;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit of label and keeps the lower bits, which
        // hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.record.refreshConfigs(this);
    }
}
