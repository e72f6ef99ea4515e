package app.locker.ui

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity

/**
 * Supplies the ViewModel store (mode 0) or the default creation extras
 */
internal class VerifySecurityQuestionStoreProvider(
    private val activity: VerifySecurityQuestionActivity,
    private val mode: Int
) : () -> Any {

    /**
     * Any mode other than 0, not only 1, yields the creation extras.
     */
    override fun invoke(): Any =
        when (mode) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
