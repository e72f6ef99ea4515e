/*
 * Gives the fingerprint unlock bottom sheet the same injection setup as the other sheets. It
 * lazily creates a single FragmentComponentManager and routes getContext, the layout inflater and
 * the view model factory through a wrapper around the host context. It also runs a one-time
 * entry-point lookup on the first attach. The binding type T is left generic, but the constructor
 * always hands the base class the inflater from FingerprintUnlockInflater's companion.
 * ensureContextWrapper must run, normally from onAttach, before getContext returns anything other
 * than null.
 */
package app.album3;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function3;
import android.view.ViewGroup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.main.BaseBottomSheetFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class for {@link FingerprintUnlockDialog}. */
public abstract class AbstractHiltFragmentD<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    public volatile FragmentComponentManager componentManagerInstance;
    public final Object lock = new Object();
    public boolean injected = false;

    public AbstractHiltFragmentD() {
        // The companion's inflater is cast through the raw Function3 to produce T; the cast is
        // unchecked, so a subclass whose T differs from what the inflater builds is not caught
        // here.
        super((Function3<LayoutInflater, ViewGroup, Boolean, T>) (Function3) FingerprintUnlockInflater.Companion.getINFLATER());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Unlocked check for speed, locked re-check for correctness, so at most one manager is
        // ever stored even under concurrent first calls.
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
        // Only the first call does any work; it captures both the wrapper and the context-fix flag
        // from the same host context.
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
        // Null is returned only while there is no host and the flag is false; otherwise the cached
        // wrapper, built here if needed, is handed out.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to the injection library, passing the base factory as the fallback for view
        // models it does not handle.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Guards against reuse across activities: an existing wrapper whose activity differs from
        // the new one makes checkState throw IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments " +
                        "should not be retained.");
        ensureContextWrapper();
        // Set before the lookup, so the lookup is not repeated even if the component cast fails
        // and the fragment attaches again.
        if (!injected) {
            injected = true;
            DetailFragmentEntryPoint entryPoint = ((DetailFragmentEntryPoint) generatedComponent());
            FingerprintUnlockDialog fingerprintUnlockDialog = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // No activity comparison on this path; the wrapper from the first attach is kept as is.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            DetailFragmentEntryPoint entryPoint = ((DetailFragmentEntryPoint) generatedComponent());
            FingerprintUnlockDialog fingerprintUnlockDialog = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the base inflater in a new context wrapper; unlike getContext, this
        // wrapper is not cached.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
