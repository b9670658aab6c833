/*
 * Base Application that owns the app-wide component manager. The SingletonCImpl that the manager
 * holds wraps an AppContextModule made from this application.
 */
package app.build.ui;

import android.app.Application;

import inject.modules.AppContextModule;

import com.dormetec.fenteria.MainApplication;

import components.ComponentManagerOwner;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;

public abstract class BaseInjectApplication extends Application
        implements ComponentManagerOwner {

    public boolean injected = false;
    /**
     * The manager calls this lambda to build the component, and generatedComponent() returns
     * whatever the manager holds.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    () -> new SingletonCImpl(new AppContextModule(this)));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits the component lookup to the first onCreate call, while super.onCreate()
        // runs after it every time.
        if (!this.injected) {
            this.injected = true;
            SingletonCImpl component =
                    (SingletonCImpl) this.componentManager.generatedComponent();
            MainApplication owner = (MainApplication) this;
            component.getClass();
        }
        super.onCreate();
    }
}
