/*
 * Base preference fragment that hands out a HostContext wrapper in place of its real context and
 * injects itself once on attach. Each onAttach first builds the wrapper in ensureComponentManager,
 * then calls injectIfNeeded, which obtains the component through generatedComponent.
 * generatedComponent lazily creates one ComponentManager per fragment. Layout inflaters and the
 * default view-model factory are wrapped the same way, so inflated views and view models see this
 * fragment's wrapped context.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import components.ComponentManagerOwner;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.util3.AppUtils;
import colors.ColorUtils;

public abstract class HiltBaseFragment extends PreferenceFragmentCompat implements ComponentManagerOwner {
    public HostContext componentManager;
    public boolean contextReady;
    /**
     * volatile so that the unlocked first read in generatedComponent sees a fully constructed
     * manager published by another thread.
     */
    public volatile ComponentManager componentManagerLazy;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Before the first attach there is no base context, and the flag from
        // AppServices.isContextReady is still false, so null is returned. Otherwise the wrapper is
        // built on demand.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The HostContext is bound to the first activity. Attaching again to a different activity
        // fails this check, while re-attaching to the same activity passes.
        AppUtils.checkState(this.componentManager == null || ComponentManager.findActivity(this.componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }

    public final void ensureComponentManager() {
        // The wrapper is created only once. Later attaches keep it, which is why onAttach checks
        // that the activity has not changed.
        if (this.componentManager == null) {
            this.componentManager = new HostContext(super.getContext(), this);
            this.contextReady = AppServices.isContextReady(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // The flag is set before the component is fetched, so a repeated attach skips injection.
        this.injected = true;
        Object component = generatedComponent();
        // The subclass must be a RequiredPreferenceFragment, or this cast throws
        // ClassCastException.
        RequiredPreferenceFragment fragment = (RequiredPreferenceFragment) this;
        component.getClass();
    }

    @Override // app.components.ComponentManagerOwner
    public final Object generatedComponent() {
        // Double-checked locking so the component manager is created only once.
        if (this.componentManagerLazy == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerLazy == null) {
                    this.componentManagerLazy = new ComponentManager(this);
                }
            }
        }
        return this.componentManagerLazy.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflatorF0 = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a HostContext makes views inflated by this fragment resolve
        // their context through the wrapper.
        return layoutInflatorF0.cloneInContext(new HostContext(layoutInflatorF0, this));
    }
}
