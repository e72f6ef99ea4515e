package mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.editor.callbacks.ContextAvailableListener;
import app.async.MediaUtils;
import app.main.BaseLockerActivity;
import app.model2.PermissionState;
import app.photoeditor.main.ActivityMainBindingFactory;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.functions.Function1;

/**
 * Hilt base class that holds the activity component for MainActivity, and the main screen's
 * template: initView runs setupViews, setupListeners and observeFlows; the media permission is asked
 * for by initialStateSetup and a grant reloads the media.
 */
public abstract class MainBaseActivity<T extends ViewBinding> extends BaseLockerActivity<T>
    implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  public SavedStateHandleHolder savedStateHandleHolder;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public MainBaseActivity() {
    super((Function1<LayoutInflater, T>) (Function1) ActivityMainBindingFactory.Companion.getINFLATER());
    addOnContextAvailableListener(new ContextAvailableListener(this, 11));
  }

  public abstract void setupViews();

  public void setupListeners() {}

  public abstract void observeFlows();

  public abstract void reloadMedia();

  public abstract void reloadAll();

  @Override
  public void initView() {
    setupViews();
    setupListeners();
    observeFlows();
  }

  /**
   * Asks for the media permission unless photos and videos can already be read. The shared view
   * model, made here, starts the first load when access is not denied.
   */
  public void initialStateSetup() {
    new ViewModelProvider(this).get(app.viewmodel.SharedViewModel.class);
    if (MediaUtils.INSTANCE.getMediaPermissionState(this) == PermissionState.Denied) {
      mediaDenied = true;
      requestMediaPermissions();
    }
  }

  /** Set while media access is denied; a return to the screen with access (granted in the system settings) loads the media. */
  public boolean mediaDenied;

  @Override
  protected void onStart() {
    super.onStart();
    if (mediaDenied && MediaUtils.INSTANCE.getMediaPermissionState(this) != PermissionState.Denied) {
      onMediaGranted();
    }
  }

  @Override
  public void onMediaGranted() {
    mediaDenied = false;
    reloadMedia();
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

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
