/*
 * Abstract activity base that gives BaseActivity the GIF screen's binding inflater and wires the
 * activity into Hilt. It creates one ActivityComponentManager on first use, routes the default
 * ViewModel factory through Hilt, and ties a SavedStateHandleHolder to the lifecycle: it is filled
 * with creation extras in onCreate and cleared in onDestroy. A context-available listener is
 * registered in the constructor.
 */
package app.gif;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import kotlin.jvm.functions.Function1;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.editor.callbacks.ContextAvailableListener;
import app.main.BaseActivity;

import com.brivinor.photoeditor.ui.gif.MakeGifActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of {@link MakeGifActivity} that holds its activity component manager.
 */
public abstract class HiltActivityBase<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManagerHolder {
    /**
     * Volatile together with componentLock gives double-checked locking, so every thread sees the
     * same fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean isInjected = false;

    /**
     * Stays null unless onCreate ran with a Hilt-generated application, and onDestroy checks for
     * that.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public HiltActivityBase() {
        // The raw Function1 cast is unchecked, so the inflater must really produce a T.
        super((Function1<LayoutInflater, T>) (Function1) MakeGifBindingInflater.INSTANCE);

        // Listener that runs once a context is available for this activity.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer check skips the lock once a manager exists, and the inner one stops two
        // threads that both saw null from each creating a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the factory the superclass would return.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a GeneratedComponentManager application the holder is never fetched and stays
        // null.
        if (getApplication() instanceof GeneratedComponentManager) {
            // An invalid holder gets this activity's creation extras.
            savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            // Extras are set only on an invalid holder, so a holder that is already valid keeps
            // its current state.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            // Clearing releases the holder's saved state when the activity is destroyed.
            savedStateHandleHolder.clear();
        }
    }
}
