/*
 * Base for ProbuildsFragment that wraps its context in a HostContext, creates a ComponentManager
 * on demand, and on first attach sets the summoner spell cache, item database and champion
 * repository from singleton providers. Each onAttach overload prepares the wrapper and then
 * injects, and the injected flag prevents repeat injection. The layout inflater is cloned onto a
 * HostContext so inflated views share the wrapped context.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import view.ViewProvider;
import app.champions.ChampionRepository;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champion.ui.ItemMarker;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.build.SummonerSpellCache;
import colors.ColorUtils;
import app.util3.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ProbuildsFragment<T extends ViewProvider> extends ChampionTabFragment<T> implements ComponentManagerOwner {
    /**
     * Built lazily from the base context and kept for the fragment's lifetime.
     */
    public HostContext componentContext;

    /**
     * Stores whether the base context passed isHiltContext; when true, getContext returns the
     * wrapper without needing a base context.
     */
    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Example: a call before onAttach sees a null base context and a false flag, and returns
        // null.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext wrapper = componentContext;
        // Any existing wrapper must resolve to the activity now attaching; otherwise checkState
        // fails with the message.
        AppUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        // Lock taken only while no manager exists; the inner recheck stops a racing thread from
        // building a second one.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the parent's inflater unchanged and binds inflated views to the
        // HostContext wrapper.
        return cloneInContext.cloneInContext(new HostContext(cloneInContext, this));
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new HostContext(super.getContext(), this);
            hasComponentContext = AppServices.isHiltContext(super.getContext());
        }
    }

    // Injects the fragment's dependencies only once
    public final void injectFragment() {
        if (!injected) {
            // Marked before fetching, so a cast failure because this is not a ProbuildsFragment or
            // the component is not a FragmentCImpl is not retried later.
            injected = true;
            ItemMarker entryPoint = (ItemMarker) generatedComponent();
            ProbuildsFragment probuildsFragment = (ProbuildsFragment) this;
            SingletonCImpl singletonComponent = ((FragmentCImpl) entryPoint).singletonComponent;
            probuildsFragment.summonerSpellCache = (SummonerSpellCache) singletonComponent.mapperProvider.get();
            probuildsFragment.itemDatabase = (ItemDatabase) singletonComponent.cacheProvider.get();
            probuildsFragment.championRepository = (ChampionRepository) singletonComponent.repositoryProvider.get();
        }
    }
}
