/*
 * Continuation used when SessionConfigRepository.fetchRemoteConfigs resumes. It stores the resumed
 * result, sets the top bit of label and calls fetchRemoteConfigs again with itself, so that method
 * can continue from the state kept in these fields.
 */
package config.session;

import concurrent.DelegateLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionConfigContinuation extends ContinuationImpl {
    public int label;
    public Object capturedValue;
    public DelegateLambda delegate;
    public Object result;
    public final SessionConfigRepository repository;

    public SessionConfigContinuation(SessionConfigRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the step in the lower bits of label and sets only the sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchRemoteConfigs(this);
    }
}
