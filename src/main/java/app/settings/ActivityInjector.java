/*
 * Performs one-time field injection for an activity once its context becomes available. kind 0
 * treats the activity as a Hilt_PreferenceActivity, and any other kind treats it as a
 * Hilt_MainActivity. Each branch sets the activity's done flag before it asks for the generated
 * component, so repeated context callbacks inject only once. The MainActivity branch fills the
 * preferences field from the component's singleton networkProvider.
 */
package app.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.dormetec.fenteria.mainactivity.Hilt_MainActivity;
import com.dormetec.fenteria.mainactivity.MainActivity;
import com.dormetec.fenteria.prefs.Hilt_PreferenceActivity;
import com.dormetec.fenteria.prefs.PreferenceActivity;

import app.build.ui.ActivityCImpl;

public final class ActivityInjector implements OnContextAvailableListener {
    // Selects which of the three activity callbacks this listener runs.
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityInjector(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                // The activity must match the kind. A mismatched pair throws ClassCastException at
                // this cast.
                Hilt_PreferenceActivity hilt_PreferenceActivity = (Hilt_PreferenceActivity) this.activity;
                // A second onContextAvailable call returns here without touching the component.
                if (hilt_PreferenceActivity.injected) {
                    return;
                }
                hilt_PreferenceActivity.injected = true;
                ActivityCImpl component = (ActivityCImpl) hilt_PreferenceActivity.generatedComponent();
                PreferenceActivity preferenceActivity = (PreferenceActivity) hilt_PreferenceActivity;
                component.getClass();
                return;
            default:
                Hilt_MainActivity hilt_MainActivity = (Hilt_MainActivity) this.activity;
                if (hilt_MainActivity.injectionDone) {
                    return;
                }
                hilt_MainActivity.injectionDone = true;
                // The component must be an ActivityCImpl; any other component type throws
                // ClassCastException on the cast below.
                Object headerComponent = hilt_MainActivity.generatedComponent();
                ((MainActivity) hilt_MainActivity).preferences = (NavBarPrefs) ((ActivityCImpl) headerComponent).singletonComponent.networkProvider.get();
                return;
        }
    }
}
