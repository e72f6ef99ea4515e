/*
 * Returns the VerifySecurityQuestionActivity's default ViewModel factory, read from the activity
 * only when the lambda is invoked, not when it is constructed.
 */
package app.locker.ui

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity

/**
 * Factory lambda for ViewModel creation
 */
internal class VerifySecurityQuestionViewModelFactoryProvider(
    private val activity: VerifySecurityQuestionActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
