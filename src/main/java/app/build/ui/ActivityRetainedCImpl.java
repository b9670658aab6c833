/*
 * Component that holds the singleton component and builds activity components tied to itself. It
 * also exposes one retained-lifecycle object that Hilt's managers read.
 */
package app.build.ui;

import javax.inject.Provider;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedCImpl
        implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    public final ActivityRetainedCImpl self = this;
    public final SingletonCImpl singletonComponent;
    public final Provider provider;

    public ActivityRetainedCImpl(SingletonCImpl singletonComponent) {
        this.singletonComponent = singletonComponent;

        // DoubleCheck makes the RetainedLifecycleImpl from ViewModelFactoryProvider once, on the
        // first get(). getActivityRetainedLifecycle therefore returns the same object for this
        // component's whole life.
        this.provider = DoubleCheck.provider(new ViewModelFactoryProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // The builder is given this instance, and ActivityCImpl takes it as a constructor
        // argument.
        return new ActivityCBuilder(this.singletonComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.provider.get();
    }
}
