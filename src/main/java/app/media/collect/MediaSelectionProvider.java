/*
 * Supplies parts of the media selection screen from one Function0 class, chosen by the id given at
 * construction. Id 3 builds a grid layout manager, 2 returns view-model creation extras with a
 * Hilt callback, and 1 builds a file list adapter. Id 0 builds a bucket list adapter, and any
 * other id clears the activity's binding and returns Unit. Each call builds a new object, and
 * nothing here caches it.
 */
package app.media.collect;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.adapter.BucketListAdapter;
import app.gallery.adapter.FileListAdapter;

import com.brivinor.photoeditor.ui.list.MediaSelectionActivity;

import dagger.hilt.android.lifecycle.HiltViewModelExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MediaSelectionProvider implements Function0 {
    public final int id;
    public final MediaSelectionActivity mediaSelectionActivity;

    public MediaSelectionProvider(final MediaSelectionActivity mediaSelectionActivity, final int id) {
        this.id = id;
        this.mediaSelectionActivity = mediaSelectionActivity;
    }

    @Override
    public final Object invoke() {
        final MediaSelectionActivity mediaSelectionActivity = this.mediaSelectionActivity;
        switch (this.id) {
            case 3: {
                int flag = MediaSelectionActivity.MEDIA_SELECTION_FLAG;
                // Four columns; the span lookup decides how many of them each item takes.
                GridLayoutManager manager = new GridLayoutManager(mediaSelectionActivity, 4);
                manager.setSpanSizeLookup(new GridSpanSizeLookup(mediaSelectionActivity, 1));
                return manager;
            }
            case 2: {
                int flag = MediaSelectionActivity.MEDIA_SELECTION_FLAG;
                // The returned extras carry a callback that Hilt invokes with the view model's
                // assisted factory when it creates the view model.
                return HiltViewModelExtensions.withCreationCallback(mediaSelectionActivity.getDefaultViewModelCreationExtras(),
                        (kotlin.jvm.functions.Function1) new MediaSelectionResultHandler(mediaSelectionActivity, 0));
            }
            case 1: {
                // The adapter takes the activity's current multi-selection value at construction,
                // plus two result handlers on the same activity.
                return new FileListAdapter(mediaSelectionActivity.getMultiSelection(), new MediaSelectionResultHandler(mediaSelectionActivity, 1),
                        new MediaSelectionResultHandler(mediaSelectionActivity, 2));
            }
            case 0: {
                int flag = MediaSelectionActivity.MEDIA_SELECTION_FLAG;
                return new BucketListAdapter(new MediaSelectionResultHandler(mediaSelectionActivity, 3));
            }
            default: {
                mediaSelectionActivity.setBinding3(null);
                return Unit.INSTANCE;
            }
        }
    }
}
