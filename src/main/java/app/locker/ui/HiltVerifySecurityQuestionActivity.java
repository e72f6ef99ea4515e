/*
 * Hilt wiring for the security-question verification screen. Here the binding inflater is a
 * constructor argument chosen by the subclass and forwarded unchanged to BaseLockerActivity. A
 * lazily created ActivityComponentManager serves component lookup and the default ViewModel
 * factory. It also provides the SavedStateHandleHolder that onCreate fetches and onDestroy clears.
 */
package app.locker.ui;

import app.binding.ActivityVerifySecurityQuestionBinding;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseLockerActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltVerifySecurityQuestionActivity extends BaseLockerActivity<ActivityVerifySecurityQuestionBinding> implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object lock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * inflate maps a LayoutInflater to the verify-screen binding; it is passed straight to
     * BaseLockerActivity with no null check here.
     */
    public HiltVerifySecurityQuestionActivity(Function1<? super LayoutInflater, ? extends ActivityVerifySecurityQuestionBinding> inflate) {
        super(inflate);
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 10));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                // Second check under the lock: a thread that waited while another created the
                // manager reuses that manager.
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through componentManager, so the first call also creates the manager.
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
            // Only an invalid holder receives the default ViewModel creation extras.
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
