/*
 * Callback contract that delivers a single Bundle of arguments to its implementer.
 */
package app.callback;

import android.os.Bundle;

public interface OnBundleListener {

    void onBundleReceived(Bundle args);
}
