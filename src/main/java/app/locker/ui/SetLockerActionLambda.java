/*
 * Each instance runs one of four actions for SetLockerActivity, chosen by its index: two factories
 * and two closing steps.
 */
package app.locker.ui;

import android.widget.Toast;

import com.brivinor.photoeditor.ui.locker.SetLockerActivity;

import app.locker2.DigitPadAdapter;
import app.bitmapcache.VibrationHelper;
import app.editor.save.CallbackDispatcher;

// Lambdas of SetLockerActivity, selected by case index.
public final class SetLockerActionLambda implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final SetLockerActivity activity;

    public SetLockerActionLambda(SetLockerActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SetLockerActivity activity = this.activity;
        // Indices 0 and 1 return a new object on every invoke. Index 2 and every other value show
        // the same short toast, close the screen and return Unit.
        switch (caseIndex) {
            case 0:
                int i = SetLockerActivity.STATE_DEFAULT;
                return new VibrationHelper(activity);
            case 1:
                int i2 = SetLockerActivity.STATE_DEFAULT;
                // Pad taps are forwarded to SetLockerActivity.onDigitalPadClick, which takes one
                // int.
                return new DigitPadAdapter(activity, new CallbackDispatcher(1, activity, SetLockerActivity.class, "onDigitalPadClick", "onDigitalPadClick(I)V", 0, 15));
            case 2:
                int i3 = SetLockerActivity.STATE_DEFAULT;
                Toast.makeText(activity, activity.getString(2131952232), 0).show();
                // RESULT_OK is set before finish so the caller receives it. The default branch
                // sets no result, so the caller gets RESULT_CANCELED unless a result was set
                // earlier.
                activity.setResult(-1);
                activity.finish();
                return unit;
            default:
                int i4 = SetLockerActivity.STATE_DEFAULT;
                Toast.makeText(activity, activity.getString(2131952232), 0).show();
                activity.finish();
                return unit;
        }
    }
}
