/*
 * Creates an ActivityRetainedCImpl from the singleton component alone. The builder keeps no other
 * state, so build() can be called without calling any setter first.
 */
package app.build.ui;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/** Builds the activity-retained component (one per activity, kept across configuration changes). */
public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonComponent;

    public ActivityRetainedCBuilder(SingletonCImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // The holder is neither stored nor passed on, so build() never uses it.
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedCImpl(this.singletonComponent);
    }
}
