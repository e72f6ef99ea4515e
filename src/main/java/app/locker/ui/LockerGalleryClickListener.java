/*
 * One class serves two buttons of the locker gallery, and it picks its action from the index given
 * at construction.
 */
package app.locker.ui;

import android.content.Intent;
import android.view.View;

import com.brivinor.photoeditor.ui.list.MediaPickActivity;
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity;

// Click handler of LockerGalleryActivity: opens the media picker with multi selection,
// or toggles the selection mode.
public final class LockerGalleryClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final LockerGalleryActivity activity;

    public LockerGalleryClickListener(LockerGalleryActivity lockerGalleryActivity, int i) {
        this.caseIndex = i;
        this.activity = lockerGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        LockerGalleryActivity activity = this.activity;
        // Index 0 launches the picker; every other value, negatives included, toggles selection
        // mode.
        switch (this.caseIndex) {
            case 0:
                int i = LockerGalleryActivity.defaultCode;
                Intent intent = new Intent(activity, MediaPickActivity.class);
                intent.putExtra("key_multi_selection", true);
                // Launched through the activity's registered launcher, so the picked items come
                // back to that launcher's result callback rather than to this listener.
                activity.activityResultLauncher.launch(intent);
                return;
            default:
                int i2 = LockerGalleryActivity.defaultCode;
                activity.toggleSelectionMode();
                return;
        }
    }
}
