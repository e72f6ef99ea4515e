/*
 * Linked node for a thread waiting on a future; SENTINEL uses the int constructor and holds no
 * thread.
 */
package future;

public final class Waiter {

    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    public Waiter() {
        AbstractFuture.ATOMIC_HELPER.setThread(this, Thread.currentThread());
    }

    public Waiter(int i) {
    }
}
