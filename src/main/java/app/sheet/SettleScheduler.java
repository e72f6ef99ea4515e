/*
 * Merges settle requests for an EditMenuBottomSheetBehavior into one animation-frame callback.
 * scheduleState stores the newest target in pendingState and posts the TaskDispatcher on the sheet
 * view only while posted is false, so calls made before it runs just overwrite the target.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.export.TaskDispatcher;
import app.model.Feature;

import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior;

import java.lang.ref.Reference;

public final class SettleScheduler {

    public Object settleRunnable;
    public boolean posted;
    public Object behavior;
    public int pendingState;


    public SettleScheduler() {
    }

    /**
     * This form stores another record in the same fields; posted ends true only when effects is
     * non-null and the flag is set.
     */
    public SettleScheduler(SettleScheduler save, Feature[] effects, boolean posted, int pendingState) {
        this.behavior = save;
        this.settleRunnable = effects;
        this.posted = (effects != null && posted);
        this.pendingState = pendingState;
    }

    public SettleScheduler(EditMenuBottomSheetBehavior editMenuBottomSheetBehavior) {
        this.behavior = editMenuBottomSheetBehavior;
        this.settleRunnable = new TaskDispatcher(this, 14);
    }

    public void scheduleState(int i) {
        EditMenuBottomSheetBehavior behavior = (EditMenuBottomSheetBehavior) this.behavior;

        Reference viewReference = behavior.viewRef;
        // With no live sheet view the request is dropped and pendingState keeps its old value.
        if (viewReference == null || viewReference.get() == null) {
            return;
        }

        this.pendingState = i;
        if (!this.posted) {
            ViewCompat.postOnAnimation((View) behavior.viewRef.get(), (TaskDispatcher) this.settleRunnable);
            this.posted = true;
        }
    }
}
