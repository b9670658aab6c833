package app.build.ui;

import inject.Provider;
import inject.component.Injectable;
import inject.manager.RetainedBuilderEntryPoint;
import inject.manager.RetainedLifecycleEntryPoint;
import inject.scope.ScopedProvider;

public final class ActivityRetainedCImpl
        implements RetainedBuilderEntryPoint, RetainedLifecycleEntryPoint, Injectable {

    public final ActivityRetainedCImpl self = this;
    public final SingletonCImpl singletonComponent;
    public final Provider provider;

    public ActivityRetainedCImpl(SingletonCImpl singletonComponent) {
        this.singletonComponent = singletonComponent;

        // The unwrapped ViewModelFactoryProvider would build a new RetainedLifecycle on every get.
        // Only the wrapper decides whether instances are shared.
        this.provider = ScopedProvider.wrap(new ViewModelFactoryProvider());
    }
}
