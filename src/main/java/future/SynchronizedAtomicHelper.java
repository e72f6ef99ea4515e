/*
 * Performs the same field operations as the updater-based helper, using plain writes and locks on
 * the future. Each compare-and-set holds the future's monitor while it compares by reference and
 * writes, so it is atomic only against code that locks the same future; all three here do.
 */
package future;

import util.Preconditions2;

public final class SynchronizedAtomicHelper extends Preconditions2 {
    @Override // util.Preconditions2
    public final void setThread(Waiter waiter, Thread thread) {
        // Plain writes to Waiter's volatile fields, so other threads see them at once.
        waiter.thread = thread;
    }

    @Override // util.Preconditions2
    public final void setNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override // util.Preconditions2
    public final boolean compareAndSetWaiters(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        // Fails without writing if another thread already changed the field.
        synchronized (abstractFuture) {
            if (abstractFuture.waiters != waiter) {
                return false;
            }
            abstractFuture.waiters = waiter2;
            return true;
        }
    }

    @Override // util.Preconditions2
    public final boolean compareAndSetValue(AbstractFuture abstractFuture, Object obj, Object obj2) {
        synchronized (abstractFuture) {
            if (abstractFuture.value != obj) {
                return false;
            }
            abstractFuture.value = obj2;
            return true;
        }
    }

    @Override // util.Preconditions2
    public final boolean compareAndSetListeners(AbstractFuture abstractFuture, Listeners listeners, Listeners listeners2) {
        synchronized (abstractFuture) {
            if (abstractFuture.listeners != listeners) {
                return false;
            }
            abstractFuture.listeners = listeners2;
            return true;
        }
    }
}
