/*
 * Runnable used in two stages to bring a media list position into view and then hand off to a
 * pre-draw listener. With id 0 it scrolls the recycler view to the position and posts a copy with
 * id 1. That copy registers a pre-draw listener for the same position on the recycler view's tree
 * observer.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import com.brivinor.photoeditor.databinding.ActivityMediaListBinding;

public final class MediaListScrollRunnable implements Runnable {
    public final int id;
    public final int position;
    public final MediaListActivity mediaListActivity;

    public MediaListScrollRunnable(final MediaListActivity mediaListActivity, final int position, final int id) {
        this.id = id;
        this.mediaListActivity = mediaListActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        final int position = this.position;
        final MediaListActivity mediaListActivity = this.mediaListActivity;
        // Any id other than 0 runs the second stage, so the copy posted with 1 takes the else
        // branch.
        if (this.id == 0) {
            int flag = MediaListActivity.MEDIA_LIST_FLAG;
            ((ActivityMediaListBinding) mediaListActivity.getBinding()).recyclerView.scrollToPosition(position);
            ((ActivityMediaListBinding) mediaListActivity.getBinding()).recyclerView.post(new MediaListScrollRunnable(mediaListActivity, position, 1));
        } else {
            int flag = MediaListActivity.MEDIA_LIST_FLAG;
            ((ActivityMediaListBinding) mediaListActivity.getBinding()).recyclerView.getViewTreeObserver()
                    .addOnPreDrawListener(new SharedElementPreDrawListener(mediaListActivity, position, 0));
        }
    }
}
