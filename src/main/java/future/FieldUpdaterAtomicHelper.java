/*
 * Performs the future's atomic field operations through five AtomicReferenceFieldUpdater instances
 * supplied by the caller. threadUpdater and nextUpdater must target fields of Waiter and the other
 * three fields of AbstractFuture, since each method hands that object to its updater; an updater
 * used on the wrong class throws ClassCastException.
 */
package future;

import util.Preconditions2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterAtomicHelper extends Preconditions2 {

    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override // util.Preconditions2
    public final void setThread(Waiter waiter, Thread thread) {
        // lazySet writes without a full fence: earlier writes stay ordered before it, but other
        // threads may see it late.
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override // util.Preconditions2
    public final void setNext(Waiter waiter, Waiter waiter2) {
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override // util.Preconditions2
    public final boolean compareAndSetWaiters(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Retries only while the field still holds the expected waiter, so false means another
        // thread changed it and true means the swap happened.
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, waiter, waiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == waiter);
        return false;
    }

    @Override // util.Preconditions2
    public final boolean compareAndSetValue(AbstractFuture abstractFuture, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Same retry rule, applied to the future's value field.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == obj);
        return false;
    }

    @Override // util.Preconditions2
    public final boolean compareAndSetListeners(AbstractFuture abstractFuture, Listeners listeners, Listeners listeners2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Same retry rule for the listener list.
        do {
            atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, listeners, listeners2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == listeners);
        return false;
    }
}
