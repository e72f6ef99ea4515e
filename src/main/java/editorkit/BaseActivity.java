/*
 * Adds Hilt's activity component to the app base and renames the base's setup steps. Each base
 * step is made final and forwards to an overridable hook. Most hooks default to calling the base's
 * own version through super; setupViews is abstract and observeState is empty. The component
 * manager is built lazily on first use. onCreate and onDestroy open and clear the saved-state
 * holder that the manager supplies.
 */
package editorkit;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.graphics.Insets;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.editor.callbacks.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import kotlin.jvm.functions.Function1;

/**
 * Hilt base for ImageEditorActivity. Besides the component it gives the app base's steps the
 * names the editor overrides: setupWindow, setupViews, bindListeners, observeState and
 * onApplyInsets, and the bottom inset as bottomInset.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends app.main.BaseActivity<VB> implements GeneratedComponentManagerHolder {
    /**
     * Created once, lazily, by componentManager(). It is volatile so that a thread seeing it
     * non-null also sees it fully built.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Guards the one-time creation in componentManager().
     */
    public final Object lock = new Object();

    /**
     * Set in onCreate only when the application is Hilt-generated, and cleared in onDestroy.
     */
    public SavedStateHandleHolder savedStateHolder;

    public BaseActivity(Function1<? super LayoutInflater, ? extends VB> inflate) {
        super(inflate);
        // Registered in the constructor, so the callback is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 0));
    }

    /**
     * Final, so subclasses override setupWindow instead. setupWindow's default reaches the base
     * through super, which does not call back into this override.
     */
    @Override
    public final void enableEdgeToEdge(boolean isRoundedCorner) {
        setupWindow(isRoundedCorner);
    }

    public void setupWindow(boolean isRoundedCorner) {
        super.enableEdgeToEdge(isRoundedCorner);
    }

    @Override
    public final void initView() {
        // Nothing here calls the app base's initView, so the subclass's setupViews does all of
        // that step's work.
        setupViews();
    }

    public abstract void setupViews();

    @Override
    public final void setupInsets() {
        bindListeners();
    }

    public void bindListeners() {
        super.setupInsets();
    }

    @Override
    public final void onPostSetup() {
        observeState();
    }

    /**
     * Empty by default. Unlike the other hooks, it does not reach the app base's onPostSetup.
     */
    public void observeState() {
    }

    @Override
    public final void applyInsets(Insets insets) {
        onApplyInsets(insets);
    }

    public void onApplyInsets(Insets insets) {
        super.applyInsets(insets);
    }

    /**
     * Exposes the base's bottom inset under the name the editor reads.
     */
    public final int getBottomInset() {
        return getInsetBottom();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field and the lock ensure only one component
        // manager is ever created.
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
        // Wraps the default factory so that Hilt-injected view models are built through the
        // activity component. Other view models go to the default factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Hilt-generated application supplies the holder. Otherwise savedStateHolder stays
        // null.
        if (getApplication() instanceof GeneratedComponentManager) {
            // Obtained through componentManager(), so if the manager does not exist yet this call
            // also creates it.
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            savedStateHolder = savedStateHandleHolder;
            // The holder receives this activity's default creation extras only while isInvalid
            // reports true.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // savedStateHolder stays null when the application is not Hilt-generated, so this check is
        // needed.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
