/*
 * Coroutine block that forwards successful album events to the edit screen's filter panel. create
 * stores the emitted AlbumEvent in item. invokeSuspend completes without suspending and passes the
 * success payload to the activity's cropController.
 */
package app.edit.actions;

import app.editor.FilterPanel2;
import app.model2.AlbumEvent;
import app.model2.PhotoFilterData;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class EditStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object item;
    public final EditPhotoActivity activity;

    public EditStateCollector(EditPhotoActivity editPhotoActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.item;
        // Any event other than SuccessResult2, including null, is ignored, and the block just
        // returns Unit.
        if (event instanceof SuccessResult2) {
            SuccessResult2 success = (SuccessResult2) event;
            FilterPanel2 filterPanel2 = this.activity.cropController;
            // The panel may be null; in that case the data is dropped without error.
            if (filterPanel2 != null) {
                // The payload is cast to PhotoFilterData, so a success carrying any other type
                // throws a ClassCastException.
                filterPanel2.addFilterData((PhotoFilterData) success.data);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        EditStateCollector editStateCollectorAnonymousInnerClass = new EditStateCollector(this.activity, continuation);
        editStateCollectorAnonymousInnerClass.item = obj;
        return editStateCollectorAnonymousInnerClass;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditStateCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
