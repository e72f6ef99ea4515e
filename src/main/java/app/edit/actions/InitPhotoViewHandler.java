/*
 * Coroutine block that shows a bitmap on the edit screen and records it with the undo/redo bitmap
 * manager. create stores the bitmap on a fresh instance. invokeSuspend logs the bitmap's size,
 * puts it in photoView and then saves it, all without suspending.
 */
package app.edit.actions;

import android.graphics.Bitmap;
import android.util.Log;

import app.binding.DetailBinding;
import app.bitmapcache.BitmapUndoRedoManager;
import app.model2.FileEntry;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class InitPhotoViewHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object bitmap;
    public final EditPhotoActivity activity;
    /**
     * The file the bitmap came from; only its mime type is read here.
     */
    public final FileEntry source;

    public InitPhotoViewHandler(EditPhotoActivity editPhotoActivity, FileEntry fileEntry, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
        this.source = fileEntry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The bitmap must be non-null, because the log line reads its width and height before
        // anything else happens.
        android.graphics.Bitmap bitmap2 = (android.graphics.Bitmap) this.bitmap;
        Log.d("showInitPhotoView", "initLayout, imageBitmap size: " + bitmap2.getWidth() + " x " + bitmap2.getHeight());
        int flag = EditPhotoActivity.DEFAULT_FLAG;
        EditPhotoActivity editPhotoActivity = this.activity;
        ((com.brivinor.photoeditor.databinding.ActivityEditPhotoBinding) editPhotoActivity.getBinding()).photoView.setImageBitmap(bitmap2);
        ((BitmapUndoRedoManager) editPhotoActivity.cacheHolder.getValue()).saveBitmap(bitmap2, "image/png".equalsIgnoreCase(this.source.mimeType));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        InitPhotoViewHandler handler = new InitPhotoViewHandler(this.activity, this.source, continuation);
        handler.bitmap = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitPhotoViewHandler) create((Bitmap) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
