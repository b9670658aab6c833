/*
 * Base for OpGgBuildFragment that wraps its context in a HostContext, lazily creates a
 * ComponentManager, and on first attach sets championLibrary, imageLoader and buildStore from
 * singleton providers. Note the mapping: imageLoader gets the SummonerSpellCache from
 * mapperProvider and buildStore gets the ItemDatabase from cacheProvider. Both onAttach overloads
 * build the wrapper before injecting, and injection runs once per instance.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import app.ui2.BaseBindingFragment2;
import view.ViewProvider;
import app.champions.ChampionRepository;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champion.ui.EmptyMarker;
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

public abstract class Hilt_OpGgBuildFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * The single wrapper getContext returns; built by initializeComponentContext and not replaced
     * afterwards.
     */
    public HostContext componentContext;

    /**
     * True when AppServices.isHiltContext accepted the base context; then getContext returns the
     * wrapper even with no base context.
     */
    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null comes back only before any context exists and while the flag is still false.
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
        // Attaching to a second, different activity makes the earlier wrapper's activity mismatch
        // and checkState fail.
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
        // Double-checked locking keeps manager creation to one instance; volatile makes the
        // unlocked read see the completed object.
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
        // Views inflated here get a HostContext from the parent inflater, not the raw activity
        // context.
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
            // Flag first, then lookup: a ClassCastException from a wrong subclass or component
            // type leaves the fields unset and is not retried.
            injected = true;
            EmptyMarker entryPoint = (EmptyMarker) generatedComponent();
            OpGgBuildFragment opGgBuildFragment = (OpGgBuildFragment) this;
            SingletonCImpl singletonComponent = ((FragmentCImpl) entryPoint).singletonComponent;
            opGgBuildFragment.championLibrary = (ChampionRepository) singletonComponent.repositoryProvider.get();
            opGgBuildFragment.imageLoader = (SummonerSpellCache) singletonComponent.mapperProvider.get();
            opGgBuildFragment.buildStore = (ItemDatabase) singletonComponent.cacheProvider.get();
        }
    }
}
