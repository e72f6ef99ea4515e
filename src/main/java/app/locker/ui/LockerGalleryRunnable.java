/*
 * Each instance is bound to one gallery activity and one index. Index 0 restores the toolbar
 * height. Index 1 syncs the adapter and headers with the activity's selectionMode. Any other index
 * sets the normal-mode title and hides the normal header.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity;

import java.util.ArrayList;

import app.locker2.BucketAdapter;
import app.binding.ActivityLockerGalleryBinding;

// Runnable actions of LockerGalleryActivity, selected by case index.
public final class LockerGalleryRunnable implements Runnable {
    public final int caseIndex;
    public final LockerGalleryActivity activity;

    public LockerGalleryRunnable(LockerGalleryActivity lockerGalleryActivity, int i) {
        this.caseIndex = i;
        this.activity = lockerGalleryActivity;
    }

    @Override
    public final void run() {
        int i = this.caseIndex;
        LockerGalleryActivity lockerGalleryActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = LockerGalleryActivity.defaultCode;
                lockerGalleryActivity.restoreToolbarHeight();
                return;
            case 1:
                int i3 = LockerGalleryActivity.defaultCode;
                ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).normalHeader.setVisibility(0);
                ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).bottomLayout.setVisibility(0);
                // Before this, index 1 makes both the normal header and the bottom layout VISIBLE;
                // it then copies selectionMode into the adapter's multiSelect flag.
                BucketAdapter mediaAdapter = lockerGalleryActivity.getMediaAdapter();
                mediaAdapter.multiSelect = lockerGalleryActivity.selectionMode;
                ArrayList arrayList = mediaAdapter.checkedItems;
                // Leaving selection mode drops all checks. With 3 items checked and selectionMode
                // false, the list is cleared and onSelectionChanged receives 0.
                if (!mediaAdapter.multiSelect) {
                    arrayList.clear();
                }
                // A full refresh, so every row redraws for the new mode.
                mediaAdapter.notifyDataSetChanged();
                mediaAdapter.onSelectionChanged.invoke(Integer.valueOf(arrayList.size()));
                // The headers swap by alpha alone, 0 or 1, on top of the visibility set above.
                if (lockerGalleryActivity.selectionMode) {
                    ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).normalHeader.setAlpha(0.0f);
                    ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).selectionHeader.setAlpha(1.0f);
                    return;
                } else {
                    ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).normalHeader.setAlpha(1.0f);
                    ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).selectionHeader.setAlpha(0.0f);
                    return;
                }
            default:
                // In selection mode this index does nothing, so the title and the GONE normal
                // header apply only in normal mode.
                if (lockerGalleryActivity.selectionMode) {
                    return;
                }
                ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).toolbar.setTitle(lockerGalleryActivity.getString(2131952212));
                ((ActivityLockerGalleryBinding) lockerGalleryActivity.getBinding()).normalHeader.setVisibility(8);
                return;
        }
    }
}
