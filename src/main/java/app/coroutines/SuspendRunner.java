/*
 * Holds the state of TapTargetTask.execute between suspensions: maps, an iterator, scope, a saved
 * value and the last result. invokeSuspend stores the resumed value and calls execute again with
 * this object, which reads stateLabel to continue where it stopped.
 */
package app.coroutines;

import coroutines.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import scopes.ScopeHolder;

public final class SuspendRunner extends ContinuationImpl {
    public Map attributes;
    public Iterator iterator;
    public SuspendState state;
    public ScopeHolder scope;
    public Map cache;
    public Object savedValue;
    public Object result;
    public int stateLabel;
    public final TapTargetTask owner;

    public SuspendRunner(TapTargetTask owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 置最高位，标记为从挂起点恢复执行
        stateLabel |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
