/*
 * Connects the DravoNia fragment to the dependency-injection component. It wraps the framework
 * context and the inflater in HostContext instances, builds the component manager lazily, and on
 * attach fills the fragment's champion repository, summoner spell cache and item database. Both
 * onAttach overloads call ensureComponentManager and then injectFields. The default view model
 * factory is the one returned by ColorUtils wrapping the superclass factory.
 */
package com.dormetec.fenteria.one_tricks;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.ui2.BaseBindingFragment2;

import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.build.SummonerSpellCache;

import app.champions.ChampionRepository;

import colors.ColorUtils;

import components.ComponentManagerOwner;

import di.DravoNiaComponent;

import app.platform.ComponentManager;
import app.platform.HostContext;

import app.items.ItemDatabase;

import services.AppServices;

import app.util3.AppUtils;

public abstract class Hilt_DravoNiaFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    public HostContext componentManager;
    public volatile ComponentManager componentHolder;
    public boolean hasActivityContext;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Runs only while componentManager is null, so the wrapper and the flag are fixed by
            // the first base context seen.
            this.componentManager = new HostContext(super.getContext(), this);
            this.hasActivityContext = AppServices.shouldReturnContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no framework context and no returnable context was
        // recorded, for example before the first attach.
        if (super.getContext() == null && !this.hasActivityContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext contextWrapper = this.componentManager;
        // An existing wrapper must resolve to this same activity, otherwise checkState fails with
        // the given message.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFields();
    }

    @Override // component.ComponentManagerOwner
    public final Object generatedComponent() {
        // Double-checked creation, where the volatile read skips the lock once the manager exists
        // and the recheck inside keeps it to one instance.
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    /**
     * Runs its body once per instance, because injected is set before any field is assigned. It
     * throws ClassCastException unless this is a DravoNiaFragment and the component is a
     * FragmentCImpl.
     */
    public final void injectFields() {
        if (!this.injected) {
            this.injected = true;
            DravoNiaComponent component = (DravoNiaComponent) generatedComponent();
            DravoNiaFragment dravoNiaFragment = (DravoNiaFragment) this;
            // All three fields are pulled from providers on the singleton component, which is
            // reached through the fragment component.
            SingletonCImpl singletonCImpl = ((FragmentCImpl) component).singletonComponent;
            dravoNiaFragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
            dravoNiaFragment.summonerSpellCache = (SummonerSpellCache) singletonCImpl.mapperProvider.get();
            dravoNiaFragment.itemDatabase = (ItemDatabase) singletonCImpl.cacheProvider.get();
        }
    }
}
