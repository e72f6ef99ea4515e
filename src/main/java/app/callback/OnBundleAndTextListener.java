/*
 * Callback contract that delivers a Bundle of arguments together with a text string.
 */
package app.callback;

import android.os.Bundle;

public interface OnBundleAndTextListener {

    void onBundleAndTextReceived(Bundle args, String text);
}
