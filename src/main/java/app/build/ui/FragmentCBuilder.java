/*
 * Carries the singleton, activity-retained and activity components given at construction into a
 * new FragmentCImpl on each build() call. The fragment itself is not stored, so every build from
 * one builder gets the same three parent components.
 */
package app.build.ui;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builds a fragment's component. */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonComponent;
    private final ActivityRetainedCImpl activityRetainedComponent;
    private final ActivityCImpl activityComponent;

    public FragmentCBuilder(SingletonCImpl singletonComponent, ActivityRetainedCImpl activityRetainedComponent, ActivityCImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // The fragment passed in is discarded; returning this builder still allows chained calls.
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new FragmentCImpl(this.singletonComponent, this.activityRetainedComponent, this.activityComponent);
    }
}
