/*
 * Starts the GIF maker from the photos selected in the fragment's adapter. Any selected video
 * stops the whole action with a toast. GIFs are dropped, and the photos that remain must number
 * from 2 to 30. When they do, a toast reports how many items were skipped, the photo URIs go to
 * MakeGifActivity under "key_photo_uris", and the media view model is reloaded. The selection is
 * read three times, so it must not change while this runs.
 */
package app.gallery.delete;

import android.content.Intent;
import android.widget.Toast;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.gif.MakeGifActivity;

import java.util.ArrayList;

import app.model2.FileEntry;
import kotlin.collections.CollectionsKt;

// Opens the GIF maker with the selected photos, skipping GIFs and rejecting videos.
public final class GifExportCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Source of the adapter, the context and the view model; it is shared by each instance that
     * create makes.
     */
    public final PhotosFragment fragment;

    public GifExportCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Unit argument is only used to make a fresh instance, which then runs the body once.
        GifExportCoroutine kotlin_continuation = (GifExportCoroutine) create((kotlin.Unit) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new GifExportCoroutine(fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList items = fragment.getPhotosAdapter().getSelectedItems();
        // An empty selection skips this check and fails the count check below with the two-photo
        // toast.
        if (!items.isEmpty()) {
            // The first video ends the action here, before any filtering or launch.
            for (Object item : items) {
                if (((FileEntry) item).isVideo) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.edit_not_support_video), Toast.LENGTH_SHORT).show();
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
        ArrayList selected = fragment.getPhotosAdapter().getSelectedItems();
        ArrayList photoUris = new ArrayList();
        for (Object item : selected) {
            FileEntry file = (FileEntry) item;
            // Videos are already ruled out at this point, so in practice only GIFs are dropped
            // here.
            if (!file.isGif() && !file.isVideo) {
                photoUris.add(item);
            }
        }
        // Example: 1 photo and 3 GIFs give 1 usable photo, so the at-least-two toast shows and
        // nothing is launched.
        if (photoUris.size() < 2) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.at_least_two_photos), Toast.LENGTH_SHORT).show();
        } else if (photoUris.size() > 30) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.too_much_photos), Toast.LENGTH_SHORT).show();
        } else {
            // Counts the dropped items; for example, 5 selected items with 2 GIFs give 3 photos,
            // so the toast reports 2.
            int irrelevant = fragment.getPhotosAdapter().getSelectedItems().size() - photoUris.size();
            if (irrelevant > 0) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.gif_invalid_photos_tips, new Object[]{Integer.valueOf(irrelevant)}), Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(fragment.getContext(), MakeGifActivity.class);
            // collectionSizeOrDefault returns the list's size here, because photoUris is a
            // Collection.
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(photoUris, 10));
            for (Object it : photoUris) {
                list.add(((FileEntry) it).uri);
            }
            // The key must match the one that MakeGifActivity reads; the list is copied into a new
            // ArrayList before it is attached.
            intent.putParcelableArrayListExtra("key_photo_uris", new ArrayList(list));
            fragment.startActivity(intent);
            // The reload only happens after a launch; every rejection path returns without it.
            fragment.getMediaViewModel().reload();
        }
        return kotlin.Unit.INSTANCE;
    }
}
