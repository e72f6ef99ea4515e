/*
 * Observer for AlbumGroupsActivity whose kind picks the reaction: kind 0 closes the activity on a
 * FinishEvent, and any other kind reloads the album groups on a ReloadEvent.
 */
package app.album.coroutines;

import androidx.lifecycle.Observer;

import event.FinishEvent;
import event.ReloadEvent;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

public final class GroupsObserver
        implements Observer {
    public final int kind;
    public final AlbumGroupsActivity activity;

    public GroupsObserver(AlbumGroupsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        AlbumGroupsActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The cast fails with ClassCastException if this observer is attached to data of
                // another type.
                FinishEvent event = (FinishEvent) obj;
                int unused = AlbumGroupsActivity.staticInit;
                activity.finish();
                return;
            default:
                // Every kind other than 0 expects a ReloadEvent.
                ReloadEvent event2 = (ReloadEvent) obj;
                int unused2 = AlbumGroupsActivity.staticInit;
                activity.loadAlbumGroups();
                return;
        }
    }
}
