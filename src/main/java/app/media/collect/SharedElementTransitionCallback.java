/*
 * Shared-element callback for the media list screen that rewrites the transition mapping to the
 * activity's anchorView alone. When an anchor is set, onMapSharedElements replaces both the name
 * list and the name-to-view map with that one view under its transition name. With no anchor, the
 * mapping passed in is left as it is. onSharedElementEnd empties all three lists after the base
 * handling.
 */
package app.media.collect;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import java.util.List;
import java.util.Map;

public final class SharedElementTransitionCallback extends SharedElementCallback {
    public final MediaListActivity activity;

    public SharedElementTransitionCallback(final MediaListActivity mediaListActivity) {
        super();
        this.activity = mediaListActivity;
    }

    @Override
    public final void onMapSharedElements(final List<String> list, final Map<String, View> sharedElements) {
        // Read at mapping time, so the anchor the activity holds at that moment decides which view
        // takes part.
        final View anchorView = this.activity.anchorView;
        if (anchorView != null) {
            if (list != null) {
                list.clear();
            }
            if (list != null) {
                // A view with no transition name is entered under the empty string, so the list
                // and the map each end up with exactly one entry.
                final String transitionName = ViewCompat.getTransitionName(anchorView);
                list.add(transitionName == null ? "" : transitionName);
            }
            if (sharedElements != null) {
                sharedElements.clear();
            }
            if (sharedElements != null) {
                final String transitionName2 = ViewCompat.getTransitionName(anchorView);
                sharedElements.put(transitionName2 != null ? transitionName2 : "", anchorView);
            }
        }
        super.onMapSharedElements(list, sharedElements);
    }

    @Override
    public final void onSharedElementEnd(final List<String> list, final List<View> list2, final List<View> list3) {
        super.onSharedElementEnd(list, list2, list3);
        // Cleared only after super runs, so the base class sees the full lists first.
        if (list != null) {
            list.clear();
        }
        if (list2 != null) {
            list2.clear();
        }
        if (list3 != null) {
            list3.clear();
        }
    }
}
