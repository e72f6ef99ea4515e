package app.edit.actions;

import app.settings.GallerySettings;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class EditModelUpdater extends V4.i_2 implements d5.p_2 {
    public Object item;
    public final EditPhotoActivity activity;

    public EditModelUpdater(EditPhotoActivity editPhotoActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        GallerySettings gallerySettings = (GallerySettings) this.item;
        // Each emitted GallerySettings replaces the activity's saveState, so the latest emission
        // wins.
        this.activity.saveState = gallerySettings;
        return P4.n_2.a;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        // A new instance per call carries the emitted settings in item. Each invocation therefore
        // reads its own value.
        EditModelUpdater editModelUpdaterAnonymousInnerClass = new EditModelUpdater(this.activity, continuation);
        editModelUpdaterAnonymousInnerClass.item = obj;
        return editModelUpdaterAnonymousInnerClass;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditModelUpdater) create((GallerySettings) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }
}
