/*
 * Hooks the set-locker screen into Hilt and supplies its binding inflater to BaseLockerActivity.
 * Component access, default ViewModel factory lookup and saved-state setup all go through one
 * lazily built ActivityComponentManager. In onCreate the SavedStateHandleHolder is fetched only
 * for an application that holds a Hilt component, and it gets the default creation extras if
 * invalid; onDestroy clears it.
 */
package app.locker.ui;

import app.binding.ActivitySetLockerBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.locker.SetLockerActivity;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseLockerActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltSetLockerActivity extends BaseLockerActivity<ActivitySetLockerBinding> implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object lock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public HiltSetLockerActivity() {
        super(SetLockerInflaterKt::inflateSetLocker);
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 8));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    // Created inside the lock after a second null check, so concurrent first
                    // callers never end up with two managers.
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
        // The superclass factory is passed in as the delegate that Hilt's activity factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid, so a holder that is
            // already valid keeps its existing extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder stays null when onCreate skipped the Hilt branch, and this check lets
        // teardown run in that case too.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
