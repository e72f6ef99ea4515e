/*
 * Continuation used when ConfigRepository.updateConfigValue resumes. It stores the resumed result,
 * marks label and calls updateConfigValue again with itself, so that method can pick up its saved
 * state.
 */
package config.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ConfigRepository repository;

    public RepositoryContinuation(ConfigRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while the lower bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateConfigValue(null, null, this);
    }
}
