/*
 * Opens PDFPreviewActivity with the URIs of the photos selected in the fragment's adapter. GIFs
 * and videos are filtered out, and when any item is dropped a toast reports how many. Unlike the
 * GIF path there is no count limit and no video rejection, so the activity is launched even when
 * no photos remain. After the launch the media view model is reloaded.
 */
package app.gallery.delete;

import android.content.Intent;
import android.widget.Toast;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity;

import java.util.ArrayList;

import app.model2.FileEntry;
import kotlin.collections.CollectionsKt;

// Opens the PDF preview with the selected photos, skipping GIFs and videos.
public final class PdfExportCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Fragment that each instance uses for the adapter, the context and starting activities.
     */
    public final PhotosFragment fragment;

    public PdfExportCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Unit argument only triggers a fresh instance, which runs the whole body at once.
        PdfExportCoroutine kotlin_continuation = (PdfExportCoroutine) create((kotlin.Unit) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new PdfExportCoroutine(fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList selected = fragment.getPhotosAdapter().getSelectedItems();
        ArrayList photoUris = new ArrayList();
        for (Object item : selected) {
            FileEntry file = (FileEntry) item;
            // Both GIFs and videos are excluded, so only still photos reach the preview.
            if (!file.isGif() && !file.isVideo) {
                photoUris.add(item);
            }
        }
        // Example: 4 selected items with 1 video give 3 URIs, and the toast reports 1 skipped
        // item.
        int irrelevant = fragment.getPhotosAdapter().getSelectedItems().size() - photoUris.size();
        if (irrelevant > 0) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.pdf_invalid_photos_tips, new Object[]{Integer.valueOf(irrelevant)}), Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(fragment.getContext(), PDFPreviewActivity.class);
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(photoUris, 10));
        for (Object it : photoUris) {
            list.add(((FileEntry) it).uri);
        }
        // The URIs are sent under "key_photo_uris"; an empty list is still sent when nothing
        // qualifies.
        intent.putParcelableArrayListExtra("key_photo_uris", new ArrayList(list));
        fragment.startActivity(intent);
        fragment.getMediaViewModel().reload();
        return kotlin.Unit.INSTANCE;
    }
}
