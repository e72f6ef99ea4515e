/*
 * Connects the trash screen's own template methods to the hooks that BasePermissionActivity calls,
 * and holds the Hilt activity component. initView builds the views; onPostSetup binds listeners
 * and then starts flow collection; applyInsets and onStorageGranted forward to overridable methods
 * that do nothing by default. The component manager is created lazily. onCreate and onDestroy
 * manage the saved-state holder behind Hilt's view-model factory.
 */
package trashui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BasePermissionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.functions.Function1;

/**
 * Hilt base for TrashActivity (its entry point is app.extras.ExtraActivityEntryPoint), and the
 * screen's template: initViews builds the views, bindListeners and startObserveFlow run after the
 * insets are set up; a storage grant runs onStoragePermissionGranted.
 */
public abstract class BaseActivity<T extends ViewBinding> extends BasePermissionActivity<T>
    implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  public SavedStateHandleHolder savedStateHandleHolder;

  public BaseActivity(Function1<? super LayoutInflater, ? extends T> inflate) {
    super(inflate);
    // Registered in the constructor so that it runs when the activity's context first becomes
    // available during creation.
    addOnContextAvailableListener(new ContextAvailableListener(this, 20));
  }

  public abstract void initViews();

  public void bindListeners() {}

  public abstract void startObserveFlow();

  public void applyWindowInsets(@NonNull Insets insets) {}

  public void onStoragePermissionGranted() {}

  @Override
  public void initView() {
    initViews();
  }

  @Override
  public void onPostSetup() {
    // bindListeners is optional, with an empty default, while every subclass must supply
    // startObserveFlow.
    bindListeners();
    startObserveFlow();
  }

  @Override
  public void applyInsets(@NonNull Insets insets) {
    applyWindowInsets(insets);
  }

  @Override
  public void onStorageGranted() {
    onStoragePermissionGranted();
  }

  @NonNull
  @Override
  public final ActivityComponentManager componentManager() {
    // A volatile field plus the lock give exactly one ActivityComponentManager even when called
    // from several threads; once it exists, the unlocked read skips the lock.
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

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt view models are built with injection and others fall
    // back to the default.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a Hilt application, savedStateHandleHolder stays null, which onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder takes this activity's creation extras so that view models backed by a
      // SavedStateHandle can be created.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
