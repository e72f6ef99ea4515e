/*
 * Declares a boolean tryReserve and a continuation-array takeWaiters, both keyed by a
 * BaseActivity.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;

public abstract class SuspendSlotTable {
    public abstract boolean tryReserve(BaseActivity baseActivity);

    public abstract Continuation[] takeWaiters(BaseActivity baseActivity);
}
