/*
 * Collects the activity through activity() and gives it, together with the singleton and
 * activity-retained components supplied at construction, to a new ActivityCImpl in build().
 * activity() has to be called before build(), because build() reads the stored field.
 */
package app.build.ui;

import android.app.Activity;

import com.dormetec.fenteria.activity.abs.BaseActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds an activity's component. */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonComponent;
    private final ActivityRetainedCImpl activityRetainedComponent;
    private Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonComponent, ActivityRetainedCImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        // The stored Activity is cast to BaseActivity, so any other activity type throws
        // ClassCastException here; if activity() was never called, null is passed on.
        return new ActivityCImpl(this.singletonComponent, this.activityRetainedComponent, (BaseActivity) this.activity);
    }
}
