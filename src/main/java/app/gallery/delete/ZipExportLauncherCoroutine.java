package app.gallery.delete;

import android.content.Intent;

// Asks the user where to save the zip export.
public final class ZipExportLauncherCoroutine extends V4.i_2 implements d5.p_2 {
    public final PhotosFragment fragment;

    public ZipExportLauncherCoroutine(PhotosFragment photosFragment, T4.c_2 completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ZipExportLauncherCoroutine kotlin_continuation = (ZipExportLauncherCoroutine) create((P4.n_2) obj, (T4.c_2) obj2);
        P4.n_2 unit = P4.n_2.a;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 completion) {
        return new ZipExportLauncherCoroutine(fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutinesuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);

        // Opens the create-document picker. The user chooses the destination and can rename the
        // suggested Photos.zip.
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        // OPENABLE limits the choice to locations that can be opened as streams.
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/zip");
        intent.putExtra("android.intent.extra.TITLE", "Photos.zip");
        // The chosen location comes back through pickMediaLauncher's result. No archive is written
        // in this step.
        fragment.pickMediaLauncher.launch(intent);
        return P4.n_2.a;
    }
}
