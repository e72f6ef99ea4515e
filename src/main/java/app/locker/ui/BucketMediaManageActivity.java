/*
 * Connects the locker gallery screen to Hilt. The constructor hands the gallery binding inflater
 * to BaseLockerActivity and registers a context-available listener. componentManager lazily builds
 * a single ActivityComponentManager per instance, and both generatedComponent and the default
 * ViewModel factory go through it. onCreate takes the SavedStateHandleHolder from that manager
 * only when the application is a Hilt component holder, and onDestroy clears it.
 */
package app.locker.ui;

import app.binding.ActivityLockerGalleryBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseLockerActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

// Hilt base class of LockerGalleryActivity.
public abstract class BucketMediaManageActivity extends BaseLockerActivity<ActivityLockerGalleryBinding> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * skip the lock on the first null check.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object lock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public BucketMediaManageActivity() {
        super(LockerGalleryInflaterKt.getLockerGalleryInflater());
        // Registered in the constructor so the listener is in place before the activity dispatches
        // context availability during creation.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 6));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Once the manager exists, no call takes the lock. If two first calls race, both reach the
        // lock; the second finds the field set and returns the same instance.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
