package app.editor.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The inject step of every Hilt activity base: once the activity has a context it fetches the
 * activity's component, which builds the activity, retained and (first time) singleton components.
 * The activities' entry points declare no members, so nothing more is injected. The kind is the
 * base's listener id (1 MakeGif ... 19 VideoCrop, 20 Trash); all kinds do the same step.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final GeneratedComponentManagerHolder activity;
    public final int kind;
    public boolean injected = false;

    public ContextAvailableListener(GeneratedComponentManagerHolder activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!injected) {
            injected = true;
            activity.generatedComponent();
        }
    }
}
