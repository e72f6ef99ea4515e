/*
 * Dialog click listener whose target type depends on the id: for ids 0 to 3 the target must be a
 * Kotlin Function0, which is invoked after the dialog is dismissed; for any other id it must be an
 * AppCompatActivity, which logs a fixed message and opens the store listing before the dismissal.
 */
package app.main;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.async.ImageUtils;
import app.logging.Logger;
import kotlin.jvm.functions.Function0;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.id) {
            case 0:
                dialog.dismiss();
                ((Function0<?>) this.target).invoke();
                return;
            case 1:
                dialog.dismiss();
                ((Function0<?>) this.target).invoke();
                return;
            case 2:
                dialog.dismiss();
                ((Function0<?>) this.target).invoke();
                return;
            case 3:
                dialog.dismiss();
                ((Function0<?>) this.target).invoke();
                return;
            default:
                Logger.log("ReviewHelper: Rate now, request review.");
                // A target of the wrong type for its id fails with a ClassCastException at click
                // time, not at construction.
                ImageUtils.openStoreListing((AppCompatActivity) this.target);
                dialog.dismiss();
                return;
        }
    }
}
