package app.build.ui;

import app.dravonia.ui.RetainedLifecycle;

import inject.Provider;

public final class ViewModelFactoryProvider implements Provider {

    @Override
    public final Object get() {
        // Each call returns a new RetainedLifecycle instance.
        return new RetainedLifecycle();
    }
}
