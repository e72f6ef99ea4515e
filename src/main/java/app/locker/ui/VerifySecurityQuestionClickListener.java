/*
 * Handles clicks on the verify-security-question screen by index: 0 submits the answer and any
 * other value closes the screen. Submission reads the answer text, builds a FetchConfigFlow around
 * the view model and that text, and runs it on the IO dispatcher. The collection is launched in
 * the view model's scope, with results routed to a LambdaDispatcher bound to the activity.
 */
package app.locker.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity;

import app.albums.FlowWrapper;
import app.album.FetchConfigFlow;
import app.settings2.SettingsViewModel;
import app.album.UpdateStateContinuation;
import app.binding.ActivityVerifySecurityQuestionBinding;
import app.editor.LambdaDispatcher;
import app.editor2.ErrorLogger;
import kotlinx.coroutines.flow.FlowKt;

// Unified click handler for the buttons on the security question screen.
// It checks that the answer is not empty before verifying it.
public final class VerifySecurityQuestionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final VerifySecurityQuestionActivity activity;

    public VerifySecurityQuestionClickListener(VerifySecurityQuestionActivity verifySecurityQuestionActivity, int i) {
        this.caseIndex = i;
        this.activity = verifySecurityQuestionActivity;
    }

    @Override
    public final void onClick(View view) {
        VerifySecurityQuestionActivity activity = this.activity;
        switch (this.caseIndex) {
            case 0:
                int i2 = VerifySecurityQuestionActivity.STATE_DEFAULT;
                String string = String.valueOf(((ActivityVerifySecurityQuestionBinding) activity.getBinding()).answerEditText.getText());
                // Only a zero-length answer is rejected; a single space passes and is verified.
                if (string.length() == 0) {
                    ((ActivityVerifySecurityQuestionBinding) activity.getBinding()).answerInputLayout.setError(activity.getString(2131951955));
                } else {
                    ((ActivityVerifySecurityQuestionBinding) activity.getBinding()).questionInputLayout.clearFocus();
                    ((ActivityVerifySecurityQuestionBinding) activity.getBinding()).answerInputLayout.clearFocus();
                    SettingsViewModel settingsViewModel = activity.getViewModel();
                    LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(activity, 16);
                    // Throws NullPointerException here if getViewModel returned null, before any
                    // flow is built.
                    settingsViewModel.getClass();
                    FetchConfigFlow fetchConfigFlow = new FetchConfigFlow(settingsViewModel, string);
                    // The flow is cold: nothing runs until launchIn below, and flowOn moves the
                    // upstream work onto Dispatchers.IO.
                    kotlinx.coroutines.flow.Flow flow = kotlinx.coroutines.flow.FlowKt.flowOn(FlowKt.flow((kotlin.jvm.functions.Function2) fetchConfigFlow), kotlinx.coroutines.Dispatchers.getIO());
                    ErrorLogger errorLogger = new ErrorLogger(3, 21, null);
                    kotlinx.coroutines.flow.Flow catchingFlow = VerifySecurityQuestionCoroutineKt.catchErrors(flow, errorLogger);
                    UpdateStateContinuation updateStateContinuation = new UpdateStateContinuation(lambdaDispatcher, null);
                    // Launched in viewModelScope, so the work outlives a configuration change and
                    // is cancelled when the view model is cleared. Each accepted tap starts
                    // another collection.
                    kotlinx.coroutines.flow.FlowKt.launchIn(new FlowWrapper(catchingFlow, updateStateContinuation, 6), ViewModelKt.getViewModelScope(settingsViewModel));
                }
                return;
            default:
                int i3 = VerifySecurityQuestionActivity.STATE_DEFAULT;
                activity.finish();
                return;
        }
    }
}
