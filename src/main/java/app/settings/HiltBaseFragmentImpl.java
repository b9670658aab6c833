/*
 * Settings fragment base that repeats the wrapper-and-inject-once pattern with its own fields,
 * componentManager2, contextReady2 and injected2. Its injectIfNeeded fills
 * SettingsPreferenceFragment.mainPreferences from the singleton settingsStore. Both onAttach
 * variants call the superclass first, then build the wrapper, then inject.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.build.ui.FragmentCImpl;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.ui3.FreeChampionStore;
import app.util3.AppUtils;
import com.dormetec.fenteria.prefs.SettingsPreferenceFragment;

public abstract class HiltBaseFragmentImpl extends RequiredPreferenceFragment {
    public HostContext componentManager2;
    public boolean contextReady2;
    public boolean injected2 = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady2) {
            return null;
        }
        ensureComponentManager2();
        return this.componentManager2;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to a different activity fails this check, because componentManager2 stays
        // bound to the first one.
        AppUtils.checkState(this.componentManager2 == null || ComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager2();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager2();
        injectIfNeeded();
    }

    @Override
    public final void injectIfNeeded() {
        // injected2 is set before the component is fetched, so later attaches return here.
        if (this.injected2) {
            return;
        }
        this.injected2 = true;
        // The component must be a FragmentCImpl, and this must be a SettingsPreferenceFragment;
        // otherwise the casts below throw ClassCastException.
        Object component = generatedComponent();
        ((SettingsPreferenceFragment) this).mainPreferences = (FreeChampionStore) ((FragmentCImpl) component).singletonComponent.settingsStore.get();
    }

    public final void ensureComponentManager2() {
        // The wrapper is built once, from the first base context seen.
        if (this.componentManager2 == null) {
            this.componentManager2 = new HostContext(super.getContext(), this);
            this.contextReady2 = AppServices.isContextReady(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflatorF0 = super.onGetLayoutInflater(bundle);
        return layoutInflatorF0.cloneInContext(new HostContext(layoutInflatorF0, this));
    }
}
