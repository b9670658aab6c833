/*
 * Base for ChampionHomeFragment that gives it a HostContext-wrapped context, a lazily created
 * ComponentManager, and on first attach its item database, summoner spell cache and favourites
 * store from singleton providers. Either onAttach overload prepares the context and then injects,
 * and later attaches find injected set and do nothing more. The layout inflater is cloned onto a
 * HostContext, so inflated views see the same kind of context getContext returns.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import view.ViewProvider;
import components.ComponentManagerOwner;
import app.build.ui.FavoritesStore;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import entrypoints.LintViewHolder;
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

public abstract class Hilt_ChampionHomeFragment<T extends ViewProvider> extends ChampionTabFragment<T> implements ComponentManagerOwner {
    /**
     * Created lazily from the base context on the first getContext or onAttach call and kept
     * afterwards.
     */
    public HostContext componentContext;

    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // With no base context and no earlier positive isHiltContext result there is nothing to
        // wrap, so null is returned.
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
        // Guards against reuse across activities: an existing wrapper whose activity differs from
        // the new one fails the check.
        AppUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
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
        // The manager is created at most once even under concurrent calls; the volatile field lets
        // the unlocked first check see a fully built instance.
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
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned rather than changed, so the parent's inflater keeps its own
        // context.
        return result.cloneInContext(new HostContext(result, this));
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
            // The flag is set before lookup, so a ClassCastException from a
            // non-ChampionHomeFragment subclass or a non-FragmentCImpl component is not retried on
            // a later attach.
            injected = true;
            LintViewHolder entryPoint = (LintViewHolder) generatedComponent();
            ChampionHomeFragment championHomeFragment = (ChampionHomeFragment) this;
            SingletonCImpl singletonComponent = ((FragmentCImpl) entryPoint).singletonComponent;
            championHomeFragment.itemLibrary = (ItemDatabase) singletonComponent.cacheProvider.get();
            championHomeFragment.summonerLibrary = (SummonerSpellCache) singletonComponent.mapperProvider.get();
            championHomeFragment.favouritesManager = (FavoritesStore) singletonComponent.serviceProvider.get();
        }
    }
}
