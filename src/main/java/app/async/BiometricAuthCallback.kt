/*
 * Bridges a biometric prompt to a LambdaDispatcher: only a successful authentication passes its
 * result on, while errors and failed attempts are just logged, so the dispatcher never hears about
 * them.
 */
package app.async

import androidx.biometric.BiometricPrompt
import app.editor.LambdaDispatcher
import app.logging.Logger

class BiometricAuthCallback(val resultCallback: LambdaDispatcher) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger.log("onAuthenticationError, errorCode: $errorCode, errString: $errString")
    }

    override fun onAuthenticationFailed() {
        Logger.log("onAuthenticationFailed")
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        resultCallback(result)
    }
}
