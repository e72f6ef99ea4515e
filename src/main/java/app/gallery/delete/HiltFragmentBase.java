/*
 * Gives a view-binding fragment its Hilt wiring. It lazily creates one FragmentComponentManager
 * under double-checked locking and wraps the host context once. Both getContext and the layout
 * inflater hand out that wrapper. It also routes view model creation through Hilt's default
 * fragment factory. The entry-point cast on attach runs once per instance, guarded by the injected
 * flag.
 */
package app.gallery.delete;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function3;
import android.view.ViewGroup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.main.PermissionFragment;

public abstract class HiltFragmentBase<T extends ViewBinding> extends PermissionFragment<T> implements GeneratedComponentManagerHolder {

    /**
     * Lock for setting {@link #componentManager}.
     */
    public final Object componentLock = new Object();
    /**
     * Created lazily by ensureContextWrapper and reused for the fragment's lifetime; onAttach
     * checks that it still points at the same activity.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from the host context together with the wrapper; it decides whether getContext may
     * return the wrapper after the fragment detaches.
     */
    public boolean contextFixDisabled;
    /**
     * volatile so that the unlocked first null check sees a manager fully built by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set by whichever onAttach overload runs first, so the entry-point lookup happens at most
     * once.
     */
    public boolean injected = false;

    public HiltFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends T> inflate) {
        super(inflate);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists, and the check inside the lock
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Re-attaching is allowed only to the activity the wrapper was built from; a different
        // activity makes checkState throw.
        Preconditions.checkState(contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments " +
                        "should not be retained.");
        ensureContextWrapper();
        // Resolve the entry point only once per instance.
        if (!injected) {
            injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) this.generatedComponent();
            PhotosFragment mediaFragment = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Resolve the entry point only once per instance.
        if (!injected) {
            injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) this.generatedComponent();
            PhotosFragment mediaFragment = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final Context getContext() {
        // With the fix active, a detached fragment reports null instead of a wrapper around a
        // stale host.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        // If the fix is disabled and no wrapper exists yet, this builds one from a null base
        // context.
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // The wrapper and the flag are set only on the first call, so later host changes do not
        // replace them.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so view models can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflate views with the Hilt context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
