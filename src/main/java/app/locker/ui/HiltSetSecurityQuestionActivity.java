/*
 * Ties the set-security-question screen to Hilt, passing its binding inflater up to
 * BaseLockerActivity. A single ActivityComponentManager, made on first use, backs
 * generatedComponent, the default ViewModel factory and the saved-state holder. onCreate calls
 * super first, then pulls the SavedStateHandleHolder for a Hilt application; onDestroy releases it
 * after the superclass teardown.
 */
package app.locker.ui;

import app.binding.ActivitySetSecurityQuestionBinding;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseLockerActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltSetSecurityQuestionActivity extends BaseLockerActivity<ActivitySetSecurityQuestionBinding> implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object lock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public HiltSetSecurityQuestionActivity() {
        super(SetSecurityQuestionInflaterKt::inflateSetSecurityQuestion);
        // The listener is added in the constructor, ahead of the creation step where the activity
        // announces that its context is available.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 9));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked first check lets every call after creation return at once. The volatile
        // field makes that read see a fully built manager.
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
        // Wraps the superclass factory, so ViewModels requested with the default factory go
        // through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside a Hilt application this block is skipped and savedStateHandleHolder stays null.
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
