/*
 * Hilt base class for AlbumListFragment that sets up dependency injection. It creates one
 * FragmentComponentManager on first use, wraps the fragment's context and layout inflater so that
 * views and lookups see the Hilt component, and injects once on the first attach. It also installs
 * Hilt's view model factory on top of the fragment's default factory.
 */
package app.album.coroutines;

import app.binding.FragmentAlbumsBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.main.PermissionFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AlbumListFragment extends PermissionFragment<FragmentAlbumsBinding> implements
        GeneratedComponentManagerHolder {
  /**
   * Hilt context wrapper, created once on first attach and then reused by getContext.
   */
  public ContextWrapper contextWrapper;

  /**
   * When true, getContext returns the wrapper even after the base context is gone.
   */
  public boolean disableGetContextFix;

  /**
   * Volatile, so the double-checked creation in componentManager publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Guards the one-time creation of componentManager.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Set on first attach so a later attach does not inject again.
   */
  public boolean injected = false;

  public Hilt_AlbumListFragment() {
    super(AlbumsBindingInflater.INSTANCE);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked: the lock is taken only while the manager is still null, and the second check
    // stops two threads that both saw null from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    // With the fix enabled, a detached fragment reports a null context instead of a stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    // Only the first call builds the wrapper and reads the flag; later calls keep both.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(
          super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A fragment retained across a change of activity would still hold the old wrapper, so this
    // rejects attaching to a different activity.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // The entry point has no methods, so the cast and getClass call only check the component;
      // nothing is written into the fragment.
      FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
      AlbumListFragment fragment = UnsafeCasts.<AlbumListFragment>unsafeCast(this);
      entryPoint.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Same one-time setup as the Activity overload, for platforms that call this one.
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
      AlbumListFragment fragment = UnsafeCasts.<AlbumListFragment>unsafeCast(this);
      entryPoint.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a Hilt wrapper so views inflated by this fragment get a context
    // tied to its component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt view models be created through the fragment's default factory, falling back to the
    // parent's factory for others.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
