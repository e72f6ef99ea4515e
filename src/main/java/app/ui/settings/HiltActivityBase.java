/*
 * Base settings activity that joins Hilt dependency injection: it lazily creates one
 * ActivityComponentManager, supplies Hilt's view-model factory as the default, and ties a
 * SavedStateHandleHolder to the activity lifecycle. The holder is fetched in onCreate only when
 * the Application is a Hilt component manager, receives creation extras if invalid, and is cleared
 * in onDestroy. The constructor also registers a ContextAvailableListener for this activity.
 */
package app.ui.settings;

import app.binding.ActivitySettingsBinding;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseLockerActivity;

import com.brivinor.photoeditor.ui.setting.SettingsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltActivityBase extends BaseLockerActivity<ActivitySettingsBinding> implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * volatile so the double-checked locking in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it, so concurrent first calls create
        // exactly one manager.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManagerInstance;
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public HiltActivityBase(Function1<? super LayoutInflater, ? extends ActivitySettingsBinding> inflate) {
        super(inflate);
        addOnContextAvailableListener(new ContextAvailableListener(this, 14));
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Hilt application takes this path; otherwise savedStateHandleHolder stays null,
        // which onDestroy allows for.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolderCreate = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolderCreate;
            // Extras are supplied only when the holder reports invalid, so a valid holder keeps
            // what it already has.
            if (savedStateHandleHolderCreate.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate skipped the Hilt path, so clearing is conditional.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
