/*
 * Exception that carries an install error as a Google API Status. The int constructor builds the
 * status message from the error code, using the lookup tables in InstallErrorMessages.
 */
package app.install;

import com.google.android.gms.common.api.Status;

import errorcodes.InstallErrorMessages;
import errors.StatusException;

import java.util.HashMap;
import java.util.Locale;

public final class InstallException extends StatusException {

    public InstallException(int i) {
        super(new Status(i, formatMessage(i), null, null));
        // Zero is rejected only after the super call, because Java requires the superclass
        // constructor to run first.
        if (i == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    /**
     * Wraps an existing Status unchanged, with no check on its code.
     */
    public InstallException(Status status) {
        super(status);
    }

    private static String formatMessage(int i) {
        String format;
        Locale locale = Locale.getDefault();
        Integer valueOf = Integer.valueOf(i);
        HashMap hashMap = InstallErrorMessages.messages;
        Integer valueOf2 = Integer.valueOf(i);
        // A code gets a description only when both tables contain it; an unknown code such as 999
        // yields "Install Error(999): " and nothing after the colon.
        if (hashMap.containsKey(valueOf2)) {
            HashMap hashMap2 = InstallErrorMessages.codeNames;
            if (hashMap2.containsKey(valueOf2)) {
                format =
                        ((String) hashMap.get(valueOf2)) +
                        " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" +
                        ((String) hashMap2.get(valueOf2)) +
                        ")";
                // The default locale is used to format the numeric code.
                return String.format(locale, "Install Error(%d): %s", new Object[] { valueOf, format });
            }
        }
        format = "";
        return String.format(locale, "Install Error(%d): %s", new Object[] { valueOf, format });
    }
}
