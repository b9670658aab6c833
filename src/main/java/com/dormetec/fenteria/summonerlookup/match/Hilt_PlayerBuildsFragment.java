/*
 * Generated base for the player-builds fragment that wraps the host context in a HostContext and,
 * on first attach, injects three libraries from the singleton component. Each onAttach overload
 * builds that wrapper before injecting. generatedComponent lazily creates one ComponentManager
 * that all later calls reuse, and injection reads the component through it.
 */
package com.dormetec.fenteria.summonerlookup.match;

import app.build.SummonerSpellCache;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import app.util3.AppUtils;
import view.ViewProvider;
import components.ComponentManagerOwner;
import services.AppServices;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import colors.ColorUtils;

public abstract class Hilt_PlayerBuildsFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;
    /**
     * Read from AppServices when the wrapper is first built. When true, getContext still returns
     * the wrapper even though the superclass context is null.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Re-attaching is accepted only for the activity the existing wrapper belongs to, and
        // AppUtils.checkState rejects any other activity.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock, together with the volatile field,
        // creates the manager at most once across threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater f0 = super.onGetLayoutInflater(bundle);
        // The returned inflater is a clone of the superclass inflater whose context is a
        // HostContext for this fragment.
        return f0.cloneInContext(new HostContext(f0, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new HostContext(super.getContext(), this);
            // The flag is computed only once, together with the wrapper, from the context present
            // at that moment.
            disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before the fields are assigned, so later attaches skip injection. Unlike the
            // current-game fragment, no activity-scoped value is injected here.
            injected = true;
            PlayerBuildsFragment_GeneratedInjector injector;
            PlayerBuildsFragment impl;
            FragmentCImpl impl2;
            SingletonCImpl impl3;
            injector = (PlayerBuildsFragment_GeneratedInjector) generatedComponent();
            impl  = (PlayerBuildsFragment) this;
            impl2 = (FragmentCImpl) injector;
            impl3 = impl2.singletonComponent;
            impl.championLibrary = (ChampionRepository)impl3.repositoryProvider.get();
            impl.itemLibrary = (ItemDatabase)impl3.cacheProvider.get();
            impl.summonerLibrary = (SummonerSpellCache)impl3.mapperProvider.get();
        }
    }
}
