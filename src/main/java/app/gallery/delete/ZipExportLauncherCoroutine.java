/*
 * Opens the system create-document picker so the user can choose where the zip export is saved. It
 * asks for a zip file with a suggested name of "Photos.zip" and sends the request through the
 * fragment's pick-media launcher, so the chosen location comes back through that launcher, not
 * through this method. Each Unit emission opens a new picker.
 */
package app.gallery.delete;

import android.content.Intent;

// Asks the user where to save the zip export.
public final class ZipExportLauncherCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Provides the launcher that starts the picker.
     */
    public final PhotosFragment fragment;

    public ZipExportLauncherCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Unit argument is only used to build a fresh instance, which runs the body once.
        ZipExportLauncherCoroutine kotlin_continuation = (ZipExportLauncherCoroutine) create((kotlin.Unit) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new ZipExportLauncherCoroutine(fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        // Restricts the picker to results that can be opened as a stream, so the export can write
        // to the chosen file.
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/zip");
        // This is only a suggested file name that the user can edit in the picker.
        intent.putExtra("android.intent.extra.TITLE", "Photos.zip");
        fragment.getPickMediaLauncher().launch(intent);
        return kotlin.Unit.INSTANCE;
    }
}
