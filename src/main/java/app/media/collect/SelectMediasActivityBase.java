/*
 * Connects the select medias screen to Hilt's activity-scoped dependency graph and passes the
 * screen's binding inflater to the permission base class. A component manager created on first use
 * backs generatedComponent and the saved-state holder. The view-model factory is wrapped so Hilt
 * can construct view models. onCreate sets up the holder and onDestroy clears it. The constructor
 * registers a context-available listener, which fires when the context is attached.
 */
package app.media.collect;

import app.binding.ActivitySelectMediasBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.list.SelectMediasActivity;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BasePermissionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class SelectMediasActivityBase extends BasePermissionActivity<ActivitySelectMediasBinding>
  implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked locking publishes a fully constructed manager to every thread.
   */
  public volatile ActivityComponentManager componentManagerInstance;

  public final Object lock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  public boolean injected = false;

  public SelectMediasActivityBase() {
    super(SelectMediaBindingInflater.INSTANCE);
    addOnContextAvailableListener(new ContextAvailableListener(this, 5));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The outer check skips the lock once a manager exists; the inner one stops a second manager
    // being built by a racing thread.
    if (componentManagerInstance == null) {
      synchronized (lock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = new ActivityComponentManager(this);
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-annotated view models are created from the activity component, and others use the
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is set only when the application holds a generated component; otherwise it stays
    // null.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder =
          componentManager().getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
      // An invalid holder is given the default creation extras so saved-state handles can be made
      // from them.
      if (holder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A null holder means onCreate skipped setup, so there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
