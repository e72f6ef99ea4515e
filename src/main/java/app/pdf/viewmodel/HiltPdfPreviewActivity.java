/*
 * Hilt base class for the PDF preview activity. It creates the activity component manager lazily
 * and exposes its generated component. It wraps the default view model factory with Hilt's
 * factory. In onCreate it connects the saved-state holder, and in onDestroy it clears that holder.
 * The constructor registers a context-available listener on the activity.
 */
package app.pdf.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseActivity;
import app.binding.ActivityPdfPreviewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.functions.Function1;

/** Hilt base class that holds the activity component for PDFPreviewActivity. */
public abstract class HiltPdfPreviewActivity extends BaseActivity<ActivityPdfPreviewBinding>
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager written under componentLock is seen by threads that read it without the
   * lock.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  public SavedStateHandleHolder savedStateHandleHolder;

  public HiltPdfPreviewActivity(Function1<? super LayoutInflater, ? extends ActivityPdfPreviewBinding> inflate) {
    super(inflate);
    addOnContextAvailableListener(new ContextAvailableListener(this, 12));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check skips locking once the manager exists. The second check, inside the lock,
    // makes two racing threads share one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is set only when the application is a Hilt component manager. Otherwise it stays
    // null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder is invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models not provided by Hilt fall back to the base factory passed in here.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Runs on every resume, after the base class has resumed. */
  @Override
  public void onResume() {
    super.onResume();
    onResumed();
  }

  /**
   * Empty hook for subclasses, called on every resume.
   */
  public void onResumed() {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is null when onCreate skipped it, so clear is skipped then too.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
