/*
 * Base class for the challenge overview fragment that wraps the host context, builds one component
 * manager on demand and fills the fragment's challenge catalog from a singleton provider. Either
 * onAttach overload calls the parent, then ensureComponentContext, then injectMembers, which
 * assigns the catalog once. getContext and the layout inflater hand out HostContext wrappers bound
 * to this fragment. The view-model factory goes through ColorUtils.fragmentFactory.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview;

import app.build.ui.FragmentCImpl;
import app.challenges.ChallengeCatalog;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import app.util3.AppUtils;
import components.ComponentManagerOwner;
import colors.ColorUtils;
import services.AppServices;
import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_PlayerChallengeOverviewFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    private ContextWrapper componentContext;
    /**
     * Volatile because generatedComponent reads it before taking the lock.
     */
    private volatile ComponentManager componentManager;
    /**
     * When true, getContext returns the wrapper even while the parent reports no context.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_PlayerChallengeOverviewFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the flag above is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails only when a wrapper already exists and its activity differs from the one now
        // attaching.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking so that concurrent callers share one manager; unlike the
        // leaderboard base, this one returns component().
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.component();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Gives inflated views a context bound to this fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new HostContext(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        // Built once; the first host context is kept for the fragment's lifetime.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new HostContext(context, this);
            this.disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
        }
    }

    public final void injectMembers() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component is cast to the injector interface and then to FragmentCImpl, and the
        // catalog comes from its singleton gameDataProvider.
        PlayerChallengeOverviewFragment_GeneratedInjector generatedInjector = (PlayerChallengeOverviewFragment_GeneratedInjector) generatedComponent();
        ((PlayerChallengeOverviewFragment) this).challengeLibrary = (ChallengeCatalog) ((FragmentCImpl) generatedInjector).singletonComponent.gameDataProvider.get();
    }
}
