/*
 * A no-argument callback whose behaviour is chosen by actionId, so one class stands in for several
 * activity actions. Most ids return Unit; id 4 instead returns a new PhotoPagerAdapter wired with
 * actions 0 and 1, and any id outside 0 to 4 opens MediaListActivity.
 */
package app.preview2;

import android.content.Intent;
import android.os.Build;

import app.album2.PhotoPagerAdapter;
import app.binding.PreviewBinding;
import app.model2.FileEntry;
import com.brivinor.photoeditor.ui.list.MediaListActivity;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreviewAction implements Function0 {
    public final int actionId;
    public final PhotoPreviewActivity activity;

    public PreviewAction(final PhotoPreviewActivity activity, final int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final Unit result = Unit.INSTANCE;
        final PhotoPreviewActivity host = activity;
        switch (actionId) {
            case 0: {
                host.toggleControlsVisibility();
                final PreviewBinding binding = (PreviewBinding) host.getBinding();
                // Removing the pending hide runnable after the toggle keeps an earlier timer from
                // hiding the controls again.
                binding.rootLayout.removeCallbacks(host.hideControlsRunnable);
                break;
            }
            case 1: host.setPlaying(true); break;
            case 2: host.loadMedia(); break;
            case 3: {
                // Below API level 30 nothing is renamed here; the request is recorded as 4 in
                // pendingAction4 and storage permission is asked for.
                if (Build.VERSION.SDK_INT < 30) {
                    host.pendingAction4 = 4;
                    host.requestStoragePermission();
                } else {
                    final FileEntry entry = host.currentFile;
                    // With no current file the action does nothing.
                    if (entry != null) {
                        host.getFileActionViewModel().renameFiles(null, kotlin.collections.CollectionsKt.listOf(entry));
                    }
                }
                break;
            }
            case 4: return new PhotoPagerAdapter(new PreviewAction(host, 0), new PreviewAction(host, 1));
            default: {
                final Intent intent = new Intent(host, MediaListActivity.class);
                intent.putExtra("key_media_type", 4);
                host.startActivity(intent);
            }
        }
        return result;
    }
}
