/*
 * Base for the slideshow activity that wires Hilt injection into a binding-based permission
 * activity. The component manager is created lazily on first request and then reused. onCreate
 * fetches the saved-state holder from it when the application hosts a generated component, and
 * onDestroy clears that holder. The view-model factory handed to callers is Hilt's activity
 * factory wrapped around the parent's default factory.
 */
package app.slideshow.support;

import app.binding.SlideshowBinding;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BasePermissionActivity;

import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/* Hilt base class that holds the activity component for {@link SlideshowActivity} */
public abstract class HiltSlideshowActivity
    extends BasePermissionActivity<SlideshowBinding>
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile and paired with componentLock, so the double-checked creation in componentManager
   * publishes one fully built manager to every thread.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public HiltSlideshowActivity(Function1<? super LayoutInflater, ? extends SlideshowBinding> inflate) {
    super(inflate);
    // Added in the constructor so the listener is registered before creation makes the context
    // available.
    addOnContextAvailableListener(new ContextAvailableListener(this, 16));
  }

  @Override
    public final ActivityComponentManager componentManager() {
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

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only runs when the application hosts a generated component. Otherwise savedStateHandleHolder
    // stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
