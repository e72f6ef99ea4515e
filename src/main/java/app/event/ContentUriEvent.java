/*
 * Event pairing a success flag with a content Uri; both fields are fixed at construction.
 */
package app.event;

import android.net.Uri;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class ContentUriEvent implements LiveEvent {
    public final boolean success;
    public final Uri uri;

    public ContentUriEvent(boolean success, Uri uri) {
        this.success = success;
        this.uri = uri;
    }
}
