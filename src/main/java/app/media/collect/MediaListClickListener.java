/*
 * One listener class serves several controls of the media list screen, choosing its action by the
 * id fixed at construction. Id 0 opens the trash screen, 1 finishes the activity, and every other
 * id leaves selection mode.
 */
package app.media.collect;

import android.content.Intent;
import android.view.View;

import com.brivinor.photoeditor.ui.list.MediaListActivity;
import com.brivinor.photoeditor.ui.trash.TrashActivity;

public final class MediaListClickListener implements View.OnClickListener {
    public final int id;
    public final MediaListActivity mediaListActivity;

    public MediaListClickListener(final MediaListActivity mediaListActivity, final int id) {
        this.id = id;
        this.mediaListActivity = mediaListActivity;
    }

    @Override
    public final void onClick(final View view) {
        final MediaListActivity mediaListActivity = this.mediaListActivity;
        switch (this.id) {
            // Although written first, default only catches ids other than 0 and 1, because Java
            // matches cases by value and not by order.
            default: {
                int flag = MediaListActivity.MEDIA_LIST_FLAG;
                mediaListActivity.exitSelectionMode();
                return;
            }
            case 1: {
                int flag = MediaListActivity.MEDIA_LIST_FLAG;
                mediaListActivity.finish();
                return;
            }
            case 0: {
                int flag = MediaListActivity.MEDIA_LIST_FLAG;
                // The trash screen is started on top, so the list activity stays in the back
                // stack.
                mediaListActivity.startActivity(new Intent(mediaListActivity, TrashActivity.class));
                return;
            }
        }
    }
}
