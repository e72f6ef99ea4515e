/*
 * Forwards biometric authentication callbacks into a BiometricViewModel held through a
 * WeakReference, so the forwarder alone does not keep the view model alive. Errors are posted only
 * while the view model is active and not cancelled. Successes are posted only while it is active,
 * after an unknown result type is resolved.
 */
package app.auth;

import app.checks.Preconditions2;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class AuthCallbackForwarder extends AuthenticationCallback {
    public final WeakReference viewModelRef;

    public AuthCallbackForwarder(BiometricViewModel biometricViewModel) {
        viewModelRef = new WeakReference(biometricViewModel);
    }

    @Override
    public final void onAuthenticationError(int authStatusCode,
            @androidx.annotation.NonNull CharSequence errString) {
        Reference ref = viewModelRef;
        // A collected or cancelled view model drops the error silently.
        if (ref.get() == null || ((BiometricViewModel) ref.get()).isCancelled) {
            return;
        }
        if (((BiometricViewModel) ref.get()).isActive) {
            ((BiometricViewModel) ref.get()).postError(new OriginalDescriptor(
                    authStatusCode, errString));
        }
    }

    @Override
    public final void onAuthenticationSucceeded(@androidx.annotation.NonNull AuthResult result) {
        Reference ref = viewModelRef;
        if (ref.get() == null || !((BiometricViewModel) ref.get()).isActive) {
            return;
        }

        AuthResult newResult = result;
        // An unknown result type is resolved from the allowed authenticators.
        if (result.type == -1) {
            int authenticators = ((BiometricViewModel) ref.get()).getAllowedAuthenticators();
            // Worked case: without a cipher getAllowedAuthenticators returns 0, the mask test
            // fails and the type stays -1; with a cipher it returns 15, and the type becomes 2
            // only if isCredentialAllowed(15) returns false.
            boolean isBiometricOnly = (authenticators & 0x7fff) != 0
                    && !Preconditions2.isCredentialAllowed(authenticators);
            int type = isBiometricOnly ? 2 : -1;
            newResult = new AuthResult(result.cryptoObject, type);
        }

        BiometricViewModel viewModel = (BiometricViewModel) ref.get();
        // The success LiveData is created on first use, as the view model's post methods do for
        // their own fields.
        if (viewModel.successResultLiveData == null) {
            viewModel.successResultLiveData = new MutableLiveData<>();
        }
        BiometricViewModel.setValueSafely(viewModel.successResultLiveData, newResult);
    }
}
