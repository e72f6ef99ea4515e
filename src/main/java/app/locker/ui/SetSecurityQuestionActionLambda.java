/*
 * Two completion callbacks for SetSecurityQuestionActivity. Index 0 shows a short toast and closes
 * the screen. Any other index either opens the private album or returns a result.
 */
package app.locker.ui;

import android.content.Intent;
import android.widget.Toast;

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity;
import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity;

// Callbacks of SetSecurityQuestionActivity, selected by case index.
public final class SetSecurityQuestionActionLambda implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final SetSecurityQuestionActivity activity;

    public SetSecurityQuestionActionLambda(SetSecurityQuestionActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SetSecurityQuestionActivity activity = this.activity;
        switch (this.caseIndex) {
            case 0:
                int i = SetSecurityQuestionActivity.STATE_DEFAULT;
                Toast.makeText(activity, 2131952232, 0).show();
                activity.finish();
                return unit;
            default:
                // When navigatePrivateAlbum is set, LockerGalleryActivity opens and no result or
                // toast is given; otherwise RESULT_OK is set and the toast is shown.
                if (activity.getNavigatePrivateAlbum()) {
                    Intent intent = new Intent(activity, LockerGalleryActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.setResult(-1);
                    Toast.makeText(activity, 2131952232, 0).show();
                }
                // Both branches finish, so this screen never stays open after the callback.
                activity.finish();
                return unit;
        }
    }
}
