/*
 * Abstract base for the preview screen that wires Dagger Hilt into the activity and fixes the
 * order of setup steps. Back presses and permission grants are routed to overridable hooks whose
 * defaults do nothing, except finishWithResult. The Hilt component manager is created lazily and
 * reused, and the saved-state holder lives from onCreate to onDestroy.
 */
package app.preview2;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;

import app.main.BaseLockerActivity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.editor.callbacks.ContextAvailableListener;

public abstract class PreviewActivityBase<T extends ViewBinding> extends BaseLockerActivity<T> implements GeneratedComponentManagerHolder {

    /**
     * Guards the one-time creation of cachedComponentManager.
     */
    public final Object componentLock;

    /**
     * volatile, so a manager published by one thread is seen fully built by others in the
     * double-checked lock below.
     */
    public volatile ActivityComponentManager cachedComponentManager;

    public SavedStateHandleHolder savedStateHolder;

    public boolean injected;

    public PreviewActivityBase(Function1<? super LayoutInflater, ? extends T> inflate) {
        super(inflate);
        injected = false;
        componentLock = new Object();
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 13));
    }

    /**
     * The screen's steps, in the order the base runs them: the intent is read and the views built
     * in initView, listeners and collectors come after the insets are set up.
     */
    public void loadIntentState(boolean flag) {}

    public void setupBottomBar() {}

    public void bindListeners() {}

    public void launchCollectors() {}

    /**
     * The default leaves through supportFinishAfterTransition, which plays any shared-element
     * return transition before finishing.
     */
    public void finishWithResult() {
        supportFinishAfterTransition();
    }

    public void pickContact() {}

    public void onPendingActionGranted() {}

    public void performAction(int action, boolean value) {}

    @Override
    public void initView() {
        loadIntentState(true);
        setupBottomBar();
    }

    @Override
    public void onPostSetup() {
        bindListeners();
        launchCollectors();
    }

    // Back and the toolbar's navigation both leave through finishWithResult, so the caller gets
    // the last shown position.
    @Override
    public void handleBackPressed() {
        finishWithResult();
    }

    /**
     * Forwards to handleBackPressed, so overriding that one method covers both entry points.
     */
    public void handleBack() {
        handleBackPressed();
    }

    // A storage grant resumes the deferred action; a contacts grant goes on to the picker.
    @Override
    public void onStorageGranted() {
        onPendingActionGranted();
    }

    @Override
    public void onContactsGranted() {
        pickContact();
    }

    @NonNull
    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unsynchronised read skips the lock once the manager exists,
        // and the second read stops two threads from each building one.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so view models can receive injected dependencies
        // while the default still handles the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Hilt-generated application provides the component; otherwise savedStateHolder
        // stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid.
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the Hilt branch.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
