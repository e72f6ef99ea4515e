/*
 * Click listener for AlbumGroupsActivity whose kind picks the action: kind 0 closes the activity,
 * and any other kind toggles selection mode.
 */
package app.album.coroutines;

import android.view.View;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

public final class GroupsClickListener
        implements View.OnClickListener {
    /**
     * Chosen at construction; only 0 is told apart, every other value takes the default branch.
     */
    public final int kind;
    public final AlbumGroupsActivity activity;

    public GroupsClickListener(AlbumGroupsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlbumGroupsActivity activity = this.activity;
        switch (kind) {
            case 0:
                int unused = AlbumGroupsActivity.DEFAULT_STATE;
                activity.finish();
                return;
            default:
                int unused2 = AlbumGroupsActivity.DEFAULT_STATE;
                activity.toggleSelectionMode();
                return;
        }
    }
}
