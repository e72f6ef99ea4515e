package app.edit.actions;

import app.editor.FilterPanel2;
import app.model2.AlbumEvent;
import app.model2.PhotoFilterData;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

/**
 * Coroutine block run for each album event. Only a successful result passes its filter data on, to
 * the crop controller.
 */
public final class EditStateCollector extends V4.i_2 implements d5.p_2 {
    public Object item;
    public final EditPhotoActivity activity;

    public EditStateCollector(EditPhotoActivity editPhotoActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.item;
        if (event instanceof SuccessResult2) {
            SuccessResult2 success = (SuccessResult2) event;
            FilterPanel2 filterPanel2 = this.activity.cropController;
            // The controller may not be set yet. Success events that arrive before it exists are
            // dropped, not queued.
            if (filterPanel2 != null) {
                filterPanel2.addFilterData((PhotoFilterData) success.data);
            }
        }
        return P4.n_2.a;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        // Each emission gets a fresh instance that holds its own event in item.
        EditStateCollector editStateCollectorAnonymousInnerClass = new EditStateCollector(this.activity, continuation);
        editStateCollectorAnonymousInnerClass.item = obj;
        return editStateCollectorAnonymousInnerClass;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditStateCollector) create((AlbumEvent) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }
}
