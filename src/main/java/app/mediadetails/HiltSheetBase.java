/*
 * Supplies FolderPickerSheet with a Hilt fragment component and a wrapped context, following the
 * same steps as the other fragment base in this package. The manager is created lazily under a
 * lock. The first onAttach builds the context wrapper and fetches the component as
 * SheetEntryPoint, and the injected flag keeps later attaches from repeating that lookup. The
 * wrapper is then served by getContext and used for every layout inflater this sheet hands out.
 */
package app.mediadetails;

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

// Hilt component holder for FolderPickerSheet.
public abstract class HiltSheetBase<T extends ViewBinding> extends BaseBottomSheetFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked null test in componentManager() never sees a half-built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object lock = new Object();
  /**
   * Guards the one-time component lookup shared by both onAttach overloads.
   */
  public boolean injected = false;
  public ContextWrapper contextWrapper;
  /**
   * Stays false until ensureContextWrapper runs and is then read by getContext.
   */
  public boolean contextFixDisabled;

  public HiltSheetBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends T> inflate) {
    super(inflate);
  }

  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // The second check under the lock stops a second thread from replacing a manager that was
        // just created.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void ensureContextWrapper() {
    // Kept for the fragment's lifetime. A re-attach must come from the same activity, which
    // onAttach(Activity) verifies.
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override public final Context getContext() {
    // Returns null while the host context is null unless the fix is disabled. The flag starts
    // false, so getContext returns null before the first attach.
    if (super.getContext() == null
        && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to Hilt's factory so view models can resolve dependencies from this fragment's
    // component.
    return DefaultViewModelFactories.getFragmentFactory(this, super
        .getDefaultViewModelProviderFactory());
  }

  @Override public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the wrapped context into every view inflated for this sheet.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      SheetEntryPoint sheetEntryPoint =
          (SheetEntryPoint) generatedComponent();
      FolderPickerSheet sh = (FolderPickerSheet) UnsafeCasts.unsafeCast(this);
      sheetEntryPoint.getClass();
    }
  }

  @Override public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when the kept wrapper points at another activity, since the
    // wrapper is never rebuilt.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      SheetEntryPoint sheetEntryPoint =
          (SheetEntryPoint) generatedComponent();
      FolderPickerSheet sh = (FolderPickerSheet) UnsafeCasts.unsafeCast(this);
      sheetEntryPoint.getClass();
    }
  }
}
