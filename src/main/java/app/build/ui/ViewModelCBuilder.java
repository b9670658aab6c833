/*
 * Holds the singleton and activity-retained components from construction, plus a SavedStateHandle
 * set through savedStateHandle(), and passes all three to a new ViewModelCImpl in build(). The
 * lifecycle setter stores nothing.
 */
package app.build.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** Builds a view model's component, holding its SavedStateHandle. */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonComponent;
    private final ActivityRetainedCImpl activityRetainedComponent;
    /**
     * Stays null until savedStateHandle() runs, so calling build() first passes null to
     * ViewModelCImpl.
     */
    private SavedStateHandle savedStateHandle;

    public ViewModelCBuilder(SingletonCImpl singletonComponent, ActivityRetainedCImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        // The lifecycle argument is dropped, so ViewModelCImpl never receives it.
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelCImpl(this.singletonComponent, this.activityRetainedComponent, this.savedStateHandle);
    }
}
