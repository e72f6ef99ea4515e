/*
 * Base for the photo editing screen that connects it to Hilt dependency injection. It lazily owns
 * one ActivityComponentManager and routes ViewModel creation through Hilt's factory. It also keeps
 * the SavedStateHandleHolder in step with the lifecycle, filling it in onCreate and clearing it in
 * onDestroy.
 */
package app.edit.actions;

import com.brivinor.photoeditor.databinding.ActivityEditPhotoBinding;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BasePermissionActivity;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class EditPhotoBaseActivity extends BasePermissionActivity<ActivityEditPhotoBinding> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked locking in componentManager() publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public SavedStateHandleHolder savedStateHolder;

    public EditPhotoBaseActivity(Function1<? super LayoutInflater, ? extends ActivityEditPhotoBinding> inflate) {
        super(inflate);
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 17));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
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
        // Wraps the default factory so ViewModels that Hilt knows are created by Hilt, and all
        // others fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A holder is supplied only when the application is itself a generated component manager.
        // Otherwise savedStateHolder stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            savedStateHolder = savedStateHandleHolder;
            // An invalid holder has no extras yet, so it receives the activity's default ViewModel
            // creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
