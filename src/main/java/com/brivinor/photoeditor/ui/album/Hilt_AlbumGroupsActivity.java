/*
 * Hilt base class for AlbumGroupsActivity that sets up dependency injection. It creates one
 * ActivityComponentManager on first use, registers a context-available listener in the constructor
 * so setup runs before onCreate, and installs Hilt's view model factory. When the application
 * holds a Hilt component, it also prepares a SavedStateHandleHolder in onCreate and clears it in
 * onDestroy.
 */
package com.brivinor.photoeditor.ui.album;

import app.binding.ActivityAlbumGroupBinding;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.editor.callbacks.ContextAvailableListener;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.main.BaseLockerActivity;

public abstract class Hilt_AlbumGroupsActivity extends BaseLockerActivity<ActivityAlbumGroupBinding> implements
        GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation below publishes a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Marks that injection has run so it runs once.
   */
  public boolean injected = false;

  public Hilt_AlbumGroupsActivity(Function1<? super LayoutInflater, ? extends ActivityAlbumGroupBinding> inflate) {
    super(inflate);
    // The listener fires once a context is available, which comes before onCreate runs.
    addOnContextAvailableListener(new ContextAvailableListener(this, 15));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Takes the lock only while the manager is null; the second check inside stops a second
    // creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models can be created, falling back to the parent's
    // factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Set only in onCreate when the application is a Hilt component manager; otherwise it stays
   * null.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The superclass runs first, then the holder is looked up.
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder =
          componentManager().getSavedStateHandleHolder();
      // An invalid holder gets the current creation extras so saved state handles can be built.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clear the SavedStateHandle map when destroyed if this Activity is handling it.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // Null when onCreate skipped the holder setup, so there is nothing to clear.
    if (holder != null) {
      holder.clear();
    }
  }
}
