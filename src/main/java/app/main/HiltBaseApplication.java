/*
 * Base Application that owns the app-wide component manager and, on the first onCreate, fills two
 * fields of BaseApplication from singleton providers before calling the platform's onCreate.
 * ApplicationComponentManager creates the component from the supplier given this application on
 * the first generatedComponent call and returns that same component afterwards.
 */
package app.main;

import android.app.Application;

import app.media3.AppDataStores;

import com.brivinor.photoeditor.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager applicationComponentManager = new ApplicationComponentManager(new ApplicationComponentSupplier(this));
    public boolean hiltInjected = false;

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.applicationComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.applicationComponentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run once even if onCreate is called more than once.
        if (!this.hiltInjected) {
            this.hiltInjected = true;
            SingletonEntryPoint entryPoint = (SingletonEntryPoint) this.applicationComponentManager.generatedComponent();
            // The cast assumes the running application is a BaseApplication; both fields are set
            // before super.onCreate, so code after that call sees them filled.
            BaseApplication application = (BaseApplication) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl component = (SingletonComponentImpl) entryPoint;
            application.activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) component.lifecycleCallbacks.get();
            application.appDataStores = (AppDataStores) component.appDataStores.get();
        }
        super.onCreate();
    }
}
