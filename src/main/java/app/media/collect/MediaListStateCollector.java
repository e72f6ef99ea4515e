package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import app.settings.LockSettings;

/**
 * Keeps the latest lock settings from the flow on MediaListActivity.
 */
public final class MediaListStateCollector extends V4.i_2 implements d5.p_2 {
    public final MediaListActivity activity;
    public Object value;

    public MediaListStateCollector(MediaListActivity activity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final T4.c_2 create(Object object, T4.c_2 continuation) {
        MediaListStateCollector collector = new MediaListStateCollector(activity, continuation);
        collector.value = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((MediaListStateCollector) create((LockSettings) object, (T4.c_2) object2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object locker) {
        U4.a_2 suspendReturn = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(locker);
        // Each emission replaces the earlier value; the activity only ever holds the newest
        // settings.
        activity.lockSettings = (LockSettings) value;

        return P4.n_2.a;
    }
}
