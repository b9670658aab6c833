/*
 * Fragment base that wires up dependency injection. It wraps the host context in a HostContext and
 * creates one ComponentManager on first demand. On attach it injects the champion repository and
 * item database into the MatchupDetailFragment. Both onAttach overloads build the wrapper before
 * injecting, and a flag keeps injection to a single run. getContext and the layout inflater hand
 * out the wrapper, and the default ViewModel factory is passed through ColorUtils.
 */
package app.champion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.components.FragmentComponent;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.components.FragmentComponent;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import components.ComponentManagerOwner;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment;
import colors.ColorUtils;
import app.util3.AppUtils;
import services.AppServices;
import view.ViewProvider;

import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment;

public abstract class HiltFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
    /**
     * The context wrapper is created on first need from the current base context, then reused.
     */
    public HostContext componentManager;
    public boolean injected;
    public boolean injectionDone;
    /**
     * Declared volatile so the double-checked creation in generatedComponent publishes a fully
     * built manager to every thread.
     */
    public volatile ComponentManager generatedComponentManager;
    public final Object componentLock;

    public HiltFragment() {
        this.componentLock = new Object();
        this.injectionDone = false;
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, and null is returned. The exception is when the
        // flag was set by an earlier ensureComponentManager; then the existing wrapper is
        // returned.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext componentContext = this.componentManager;
        // Reattaching to a different activity fails this check, because the wrapper still points
        // at the first one.
        AppUtils.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectOnce();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once built, and the locked
        // check stops two threads from both creating a manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper means views inflated by this fragment see the
        // HostContext instead of the bare activity.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new HostContext(super.getContext(), this);
            // The flag from AppServices decides whether getContext keeps returning the wrapper
            // after the base context becomes null.
            this.injected = AppServices.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        // The flag is set before injecting, so a second onAttach call skips injection. An
        // exception partway through also leaves the flag set, so injection is not retried.
        if (!this.injectionDone) {
            this.injectionDone = true;
            FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
            // Injection writes straight into MatchupDetailFragment fields, taking each value from
            // a provider on the singleton component.
            MatchupDetailFragment matchupDetailFragment = (MatchupDetailFragment) this;
            SingletonCImpl singletonCImpl = ((FragmentCImpl) fragmentComponent).singletonComponent;
            matchupDetailFragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
            matchupDetailFragment.championLibraryHelper = (ItemDatabase) singletonCImpl.cacheProvider.get();
        }
    }
}
