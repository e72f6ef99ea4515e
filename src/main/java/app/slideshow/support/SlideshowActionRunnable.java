/*
 * Runnable that performs one slideshow action, picked by an action code fixed at construction.
 * Codes 0 to 3 each expand one of the activity's menu sheets if it exists. Every other code,
 * including 4, 5 and any unknown value, dismisses the loading dialog while the activity is alive
 * and then clears the reference.
 */
package app.slideshow.support;

import androidx.fragment.app.DialogFragment;

import app.editor.menu.BaseMenuSheet;

import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity;

public final class SlideshowActionRunnable implements Runnable {
    public final int $action;
    public final SlideshowActivity this$0;

    public SlideshowActionRunnable(SlideshowActivity slideshowActivity, int i) {
        this.$action = i;
        this.this$0 = slideshowActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$action) {
            case 0:
                // A null sheet makes the case a no-op rather than an error; cases 1 to 3 work the
                // same way.
                BaseMenuSheet baseMenuSheet = this.this$0.photoSaver;
                if (baseMenuSheet != null) {
                    baseMenuSheet.expand();
                    return;
                }
                return;
            case 1:
                BaseMenuSheet baseMenuSheet2 = this.this$0.exportManager;
                if (baseMenuSheet2 != null) {
                    baseMenuSheet2.expand();
                    return;
                }
                return;
            case 2:
                BaseMenuSheet baseMenuSheet3 = this.this$0.pageIndicator;
                if (baseMenuSheet3 != null) {
                    baseMenuSheet3.expand();
                    return;
                }
                return;
            case 3:
                // slideshowViewModel is read here as a BaseMenuSheet and expanded like the other
                // sheets.
                BaseMenuSheet baseMenuSheet4 = this.this$0.slideshowViewModel;
                if (baseMenuSheet4 != null) {
                    baseMenuSheet4.expand();
                    return;
                }
                return;
            case 4:
                SlideshowActivity slideshowActivity = this.this$0;
                // Dismissal is skipped on a finishing or destroyed activity, yet loadingDialog is
                // still set to null afterwards.
                if (!slideshowActivity.isFinishing() && !slideshowActivity.isDestroyed()) {
                    DialogFragment dialogFragment = slideshowActivity.loadingDialog;
                    if (dialogFragment != null) {
                        // dismissAllowingStateLoss avoids the exception a plain dismiss raises
                        // once state is saved.
                        dialogFragment.dismissAllowingStateLoss();
                    }
                }
                slideshowActivity.loadingDialog = null;
                return;
            case 5:
                SlideshowActivity slideshowActivity2 = this.this$0;
                if (!slideshowActivity2.isFinishing() && !slideshowActivity2.isDestroyed()) {
                    DialogFragment dialogFragment2 = slideshowActivity2.loadingDialog;
                    if (dialogFragment2 != null) {
                        dialogFragment2.dismissAllowingStateLoss();
                    }
                }
                slideshowActivity2.loadingDialog = null;
                return;
            // Any code outside 0 to 5 ends in the same cleanup as codes 4 and 5.
            default:
                SlideshowActivity slideshowActivity3 = this.this$0;
                if (!slideshowActivity3.isFinishing() && !slideshowActivity3.isDestroyed()) {
                    DialogFragment dialogFragment3 = slideshowActivity3.loadingDialog;
                    if (dialogFragment3 != null) {
                        dialogFragment3.dismissAllowingStateLoss();
                    }
                }
                slideshowActivity3.loadingDialog = null;
                return;
        }
    }
}
