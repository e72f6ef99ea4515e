/*
 * Holds the state of one biometric prompt as public fields and LiveData that observers read. Each
 * post method creates its LiveData on first use and delivers the value through setValueSafely, so
 * it can be called from any thread.
 */
package app.auth;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.CryptoObject;
import app.logging.LogHandle;
import app.signals.SignalHolder;

import com.google.android.gms.internal.ads.Dd;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.concurrent.Executor;

public class BiometricViewModel extends ViewModel {
    public SignalHolder signalHolder;
    public MutableLiveData authenticatingLiveData;
    public int authState = 0;
    public MutableLiveData failedLiveData;
    public MutableLiveData errorCodeLiveData;
    public MutableLiveData errorLiveData;
    public MutableLiveData helpLiveData;
    /**
     * Filled by AuthCallbackForwarder, which creates it itself when it is still null.
     */
    public MutableLiveData successResultLiveData;
    public boolean isConfirmRequired;
    public boolean isCancelled;
    public Executor executor;
    public LogHandle logger;
    public Dd cipher;
    public v1_2 dispatcher;
    public CryptoObject cryptoObject;
    public MutableLiveData cancelLiveData;
    public boolean isActive;
    public String pendingText;
    /**
     * shouldRetry starts true, while the other flags start false and the counters at 0.
     */
    public boolean shouldRetry = true;
    public MutableLiveData unlockLiveData;
    public int attemptCount = 0;
    public boolean isPending;
    public boolean hasCallback;
    public PromptInfo promptInfo;

    /**
     * On the main thread the value is set at once; elsewhere postValue queues it for the main
     * thread, and if several posts land before that runs, observers see only the last one.
     */
    public static void setValueSafely(@androidx.annotation.NonNull MutableLiveData liveData, @androidx.annotation.NonNull Object value) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    public BiometricViewModel() {
    }

    public final int getAllowedAuthenticators() {
        // Returns 15 when a cipher is held and 0 otherwise; AuthCallbackForwarder tests this mask
        // to resolve an unknown success type.
        return cipher != null ? 15 : 0;
    }

    public final void postAuthenticating(boolean authenticating) {
        if (authenticatingLiveData == null) {
            authenticatingLiveData = new MutableLiveData();
        }
        setValueSafely(authenticatingLiveData, authenticating);
    }

    public final void postHelp(@androidx.annotation.NonNull CharSequence help) {
        if (helpLiveData == null) {
            helpLiveData = new MutableLiveData();
        }
        setValueSafely(helpLiveData, help);
    }

    public final void postError(@androidx.annotation.NonNull OriginalDescriptor error) {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData();
        }
        setValueSafely(errorLiveData, error);
    }

    public final void postErrorCode(int errorCode) {
        if (errorCodeLiveData == null) {
            errorCodeLiveData = new MutableLiveData();
        }
        setValueSafely(errorCodeLiveData, errorCode);
    }
}
