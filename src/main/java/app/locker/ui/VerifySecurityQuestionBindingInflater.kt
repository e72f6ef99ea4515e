/*
 * A singleton lambda that inflates the verify-security-question screen's view binding from a
 * LayoutInflater, without a parent view.
 */
package app.locker.ui

import android.view.LayoutInflater
import app.binding.ActivityVerifySecurityQuestionBinding

/**
 * Binding inflater lambda
 */
internal object VerifySecurityQuestionBindingInflater :
    (LayoutInflater) -> ActivityVerifySecurityQuestionBinding {

    override fun invoke(inflater: LayoutInflater): ActivityVerifySecurityQuestionBinding {
        return ActivityVerifySecurityQuestionBinding.inflate(inflater)
    }
}
