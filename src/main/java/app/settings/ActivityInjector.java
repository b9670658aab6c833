package app.settings;

import android.view.LayoutInflater;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.dormetec.fenteria.mainactivity.Hilt_MainActivity;
import com.dormetec.fenteria.mainactivity.MainActivity;
import com.dormetec.fenteria.prefs.Hilt_PreferenceActivity;
import com.dormetec.fenteria.prefs.PreferenceActivity;

import app.activity.ActivityReadyListener;
import app.build.ui.ActivityCImpl;
import app.delegate.ActivityDelegate;
import app.delegate.ActivityDelegateImpl;
import app.main.ChampionHeaderItem;

public final class ActivityInjector implements ActivityReadyListener {
    // Selects which of the three activity callbacks this listener runs.
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityInjector(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override // app.activity.ActivityReadyListener
    public final void onActivityReady(ComponentActivity componentActivity) {
        // kind 0 injects the preference activity, kind 1 sets up the appcompat delegate, and any
        // other kind injects the main activity.
        switch (this.kind) {
            case 0:
                Hilt_PreferenceActivity hilt_PreferenceActivity = (Hilt_PreferenceActivity) this.activity;
                // The flag makes injection happen once even if the ready callback fires again.
                if (hilt_PreferenceActivity.injected) {
                    return;
                }
                hilt_PreferenceActivity.injected = true;
                ListItem5 component = (ListItem5) hilt_PreferenceActivity.generatedComponent();
                PreferenceActivity preferenceActivity = (PreferenceActivity) hilt_PreferenceActivity;
                component.getClass();
                return;
            case 1:
                AppCompatActivity appCompatActivity = this.activity;
                // J() is cast to ActivityDelegateImpl. Another delegate type throws
                // ClassCastException.
                ActivityDelegate delegate = appCompatActivity.J();
                ActivityDelegateImpl delegateImpl = (ActivityDelegateImpl) delegate;
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(delegateImpl.context);
                // A LayoutInflater accepts a factory only once; setting a second one throws
                // IllegalStateException. So the delegate is installed only when none is set.
                if (layoutInflaterFrom.getFactory() == null) {
                    layoutInflaterFrom.setFactory2(delegateImpl);
                } else {
                    boolean isDelegateFactory = layoutInflaterFrom.getFactory2() instanceof ActivityDelegateImpl;
                }
                appCompatActivity.x.b.c("androidx:appcompat");
                // Called after the factory step, whichever branch ran.
                delegate.initialize();
                return;
            default:
                Hilt_MainActivity hilt_MainActivity = (Hilt_MainActivity) this.activity;
                // Same one-time guard as kind 0, using injectionDone.
                if (hilt_MainActivity.injectionDone) {
                    return;
                }
                // The flag is set before the component is read, so a re-entrant call won't inject
                // twice.
                hilt_MainActivity.injectionDone = true;
                ChampionHeaderItem headerComponent = (ChampionHeaderItem) hilt_MainActivity.generatedComponent();
                ((MainActivity) hilt_MainActivity).preferences = (ChampionBuildsCallback) ((ActivityCImpl) headerComponent).singletonComponent.buildsCallbackProvider.get();
                return;
        }
    }
}
