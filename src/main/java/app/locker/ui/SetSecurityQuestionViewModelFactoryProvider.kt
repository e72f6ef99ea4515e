/*
 * Hands back the SetSecurityQuestionActivity's default ViewModel factory, reading it from the
 * activity only when the lambda runs.
 */
package app.locker.ui

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity

/**
 * Factory lambda for ViewModel creation
 */
internal class SetSecurityQuestionViewModelFactoryProvider(
    private val activity: SetSecurityQuestionActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
