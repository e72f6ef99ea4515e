/*
 * Copies another future's result into owner, then completes it.
 */
package future;

import K1.K_2;

public final class SetFutureRunnable implements Runnable {

    public final FutureNode owner;

    public final K_2 future;

    public SetFutureRunnable(FutureNode futureNode, K_2 future) {
        this.owner = futureNode;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // && short-circuits, so getFutureValue runs only while this runnable is still owner's
        // value, and complete runs only if the swap succeeded.
        if (this.owner.value == this && AbstractFuture.ATOMIC_HELPER.compareAndSetValue(this.owner, this, AbstractFuture.getFutureValue(this.future))) {
            AbstractFuture.complete(this.owner);
        }
    }
}
