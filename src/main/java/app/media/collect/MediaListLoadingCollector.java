package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import app.editor.ui.BottomMenuAdapter;

/**
 * Mirrors the list's loading flag onto the sixth bottom-menu item of MediaListActivity.
 */
public final class MediaListLoadingCollector extends V4.i_2 implements d5.p_2 {
    public final MediaListActivity activity;
    public boolean loading;

    public MediaListLoadingCollector(MediaListActivity activity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final T4.c_2 create(Object object, T4.c_2 continuation) {
        MediaListLoadingCollector collector = new MediaListLoadingCollector(activity,continuation);
        // Unboxing means a null emission throws here; the flow must only emit true or false.
        collector.loading = ((Boolean) object).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((MediaListLoadingCollector) create((Boolean) object, (T4.c_2) object2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        U4.a_2 singletons = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(object);
        ((BottomMenuAdapter) activity.mainAdapter.getValue()).setSixthItemChecked(loading);
        return P4.n_2.a;
    }
}
