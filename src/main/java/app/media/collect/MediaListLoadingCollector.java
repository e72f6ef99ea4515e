/*
 * Coroutine body that receives a Boolean loading flag and mirrors it into the check state of the
 * sixth bottom-menu item of the media list screen. create builds a fresh instance holding the
 * flag, and invoke runs it at once.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import app.editor.ui.BottomMenuAdapter;

public final class MediaListLoadingCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaListActivity activity;
    public boolean loading;

    public MediaListLoadingCollector(MediaListActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        MediaListLoadingCollector collector = new MediaListLoadingCollector(activity,continuation);
        // Unboxes the emitted value, so a null or non-Boolean emission throws before the body
        // runs.
        collector.loading = ((Boolean) object).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each emission gets its own instance, so the loading field never carries over between
        // values.
        return ((MediaListLoadingCollector) create((Boolean) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons singletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(object);
        ((BottomMenuAdapter) activity.mainAdapter.getValue()).setSixthItemChecked(loading);
        return kotlin.Unit.INSTANCE;
    }
}
