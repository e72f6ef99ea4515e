/*
 * Base for the security settings screen that gives BaseLockerActivity the settings binding
 * inflater and plugs the activity into Hilt. componentManager creates one ActivityComponentManager
 * on demand. generatedComponent, getDefaultViewModelProviderFactory and the saved-state setup in
 * onCreate all use it. The SavedStateHandleHolder obtained in onCreate, when the application is a
 * Hilt component holder, lives until onDestroy clears it.
 */
package app.locker.ui;

import app.binding.ActivitySecuritySettingsBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseLockerActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class SecurityBaseActivity extends BaseLockerActivity<ActivitySecuritySettingsBinding> implements GeneratedComponentManagerHolder {
    /**
     * Written once under the lock; volatile publication lets later unlocked reads see the finished
     * manager.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object lock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public SecurityBaseActivity() {
        super(ActivitySecuritySettingsInflaterKt::inflateActivitySecuritySettings);
        // Registered at construction time, before creation reports the context as available.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 7));
    }

    @Override
    public final ActivityComponentManager componentManager() {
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
        // The holder is fetched only when the application is a Hilt component holder; otherwise it
        // remains null.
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
        // Cleared after super.onDestroy, and only if onCreate set it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
