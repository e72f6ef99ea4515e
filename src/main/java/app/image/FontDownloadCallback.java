/*
 * Adapts a downloadable-font request to two Kotlin callbacks: a retrieved typeface goes to the
 * success callback, while a failed request or a null typeface goes to the failure callback with a
 * reason code.
 */
package app.image;

import android.graphics.Typeface;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;

import kotlin.jvm.functions.Function1;

public final class FontDownloadCallback extends FontsContractCompat.FontRequestCallback {

    public final Function1 failureCallback;
    public final Function1 successCallback;
    public final String fontName;

    public FontDownloadCallback(Function1 failureCallback, Function1 successCallback, String fontName) {
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
        this.fontName = fontName;
    }

    @Override
    public final void onTypefaceRequestFailed(int reason) {
        super.onTypefaceRequestFailed(reason);

        this.failureCallback.invoke(Integer.valueOf(reason));
        // The log line runs after the failure callback, so it is skipped if that callback throws.
        Log.e("FontsDownloadHelper", "onTypefaceRequestFailed: " + reason + "，fontName: " + this.fontName);
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface) {
        super.onTypefaceRetrieved(typeface);
        if (typeface != null) {
            this.successCallback.invoke(typeface);
        } else {
            // The success callback never receives null; a null typeface is routed to failure as
            // reason -1.
            this.failureCallback.invoke(-1);
        }
    }
}
