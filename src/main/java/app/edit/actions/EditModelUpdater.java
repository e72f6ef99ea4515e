/*
 * Coroutine block that records the latest GallerySettings on the edit screen. create stores the
 * emitted value in item on a fresh instance. invokeSuspend never suspends and writes that value to
 * the activity's saveState field.
 */
package app.edit.actions;

import app.settings.GallerySettings;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class EditModelUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object item;
    public final EditPhotoActivity activity;

    public EditModelUpdater(EditPhotoActivity editPhotoActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the assignment below runs only
        // on success.
        kotlin.ResultKt.throwOnFailure(obj);
        GallerySettings gallerySettings = (GallerySettings) this.item;
        this.activity.saveState = gallerySettings;
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        EditModelUpdater editModelUpdaterAnonymousInnerClass = new EditModelUpdater(this.activity, continuation);
        editModelUpdaterAnonymousInnerClass.item = obj;
        return editModelUpdaterAnonymousInnerClass;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance through create, so repeated emissions never share the
        // item field.
        return ((EditModelUpdater) create((GallerySettings) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
