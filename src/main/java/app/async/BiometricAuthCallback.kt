package app.async

import app.auth.AuthResult
import app.editor.LambdaDispatcher
import app.logging.Logger
import com.google.android.gms.internal.measurement.v1_2

class BiometricAuthCallback(val resultCallback: LambdaDispatcher) : v1_2() {

    override fun E(errorCode: Int, errString: CharSequence) {
        Logger.log("onAuthenticationError, errorCode: $errorCode, errString: $errString")
    }

    override fun F() {
        Logger.log("onAuthenticationFailed")
    }

    /**
     * Only a successful result reaches resultCallback; errors and failures are just logged.
     */
    override fun G(result: AuthResult) {
        resultCallback(result)
    }
}
