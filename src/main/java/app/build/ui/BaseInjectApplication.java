package app.build.ui;

import android.app.Application;

import app.bridge2.MultiTypeHolder;

import com.dormetec.fenteria.MainApplication;

import components.ComponentManagerOwner;
import inject.manager.AppComponentManager;

public abstract class BaseInjectApplication extends Application
        implements ComponentManagerOwner {

    public boolean injected = false;
    public final AppComponentManager componentManager =
            new AppComponentManager(
                    new MultiTypeHolder(this, 10));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits the component lookup to the first onCreate call. The lookup
        // runs before super.onCreate.
        if (!this.injected) {
            this.injected = true;
            ItemListAdapter component =
                    (ItemListAdapter) this.componentManager.generatedComponent();
            // This cast throws ClassCastException unless the subclass is MainApplication.
            MainApplication owner = (MainApplication) this;
            // Throws NullPointerException if generatedComponent returned null.
            component.getClass();
        }
        super.onCreate();
    }
}
