/*
 * Supplies the injection plumbing for the album selection bottom sheet. It lazily builds one
 * FragmentComponentManager per fragment and wraps the host context so that views, view models and
 * getContext all resolve through that component. On the first attach it marks the fragment as
 * injected. ensureContextWrapper creates the wrapper once, and getContext and both onAttach
 * overloads then share it, so it reflects the real host only after an attach has run. The view
 * binding comes from BottomSheetBindingInflater.INSTANCE, which is handed to
 * BaseBottomSheetFragment.
 */
package app.album3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.databinding.BottomSheetSelectAlbumsBinding;
import app.main.BaseBottomSheetFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class for {@link AlbumSelectDialog}. */
public abstract class AbstractAlbumSelectDialog extends BaseBottomSheetFragment<BottomSheetSelectAlbumsBinding> implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContextWrapper from the host context and kept for the fragment's
     * lifetime; getContext returns it instead of the raw host context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from the host context together with the wrapper; until then it stays false, which
     * decides what getContext returns when no host is present.
     */
    public boolean contextFixDisabled;
    /**
     * Volatile so that the unlocked read in componentManager sees a fully constructed manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManagerInstance;
    /**
     * Monitor used only for the one-time creation of componentManagerInstance.
     */
    public final Object lock = new Object();
    /**
     * Flipped on the first attach through either overload, so later attaches skip the entry-point
     * lookup.
     */
    public boolean injected = false;

    public AbstractAlbumSelectDialog() {
        super(BottomSheetBindingInflater.INSTANCE);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check avoids locking after the first call, and the
        // inner check stops two racing threads from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    public final void ensureContextWrapper() {
        // Later calls keep the first wrapper even if the host context changes, which is why
        // onAttach(Activity) compares activities first.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before any attach, contextFixDisabled is still false, so a missing host yields null.
        // Once the flag is true, the earlier wrapper is returned even with no host.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested from this fragment can be created
        // through the injection component.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity; attaching to a
        // different one throws IllegalStateException instead of reusing a wrapper tied to the old
        // host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments " +
                        "should not be retained.");
        ensureContextWrapper();
        // The one-time guard means the entry-point cast runs once per instance; a component not
        // implementing GroupsFragmentEntryPoint fails here with ClassCastException.
        if (!injected) {
            injected = true;
            GroupsFragmentEntryPoint entryPoint = ((GroupsFragmentEntryPoint) generatedComponent());
            AlbumSelectDialog albumSelectDialog = UnsafeCasts.unsafeCast(this);
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The Context overload builds the wrapper and applies the same one-time guard, but it does
        // not compare activities.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            GroupsFragmentEntryPoint entryPoint = ((GroupsFragmentEntryPoint) generatedComponent());
            AlbumSelectDialog albumSelectDialog = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper of itself so views inflated for this fragment
        // see the injection component; the inflater from super is not modified.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
