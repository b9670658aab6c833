/*
 * Hilt base for EsportsPlayerMatchHistoryFragment. Each onAttach overload builds a HostContext
 * wrapper once and then calls inject, which fills four library fields from providers on the
 * singleton component. The component comes from a component manager that is created lazily under a
 * lock, and the same component backs the default view model factory. getContext and the layout
 * inflater both return HostContext wrappers.
 */
package com.dormetec.fenteria.esports;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.build.SummonerSpellCache;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import components.ComponentManagerOwner;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;

import com.dormetec.fenteria.library.LibraryManager;

import view.ViewProvider;

public abstract class Hilt_EsportsPlayerMatchHistoryFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {

    private ContextWrapper componentContext;

    private volatile ComponentManager componentManager;

    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null before attach unless the flag read in initializeComponentContext is true.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because the wrapper is still null; after that, the wrapper must
        // lead back to the same activity.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the second check inside the lock create the manager at most
        // once, even when threads race, and later calls skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater returned is a clone whose context is a HostContext wrapping the original
        // inflater and this fragment.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HostContext(super.getContext(), this);
            // The flag is read from the unwrapped host context only when the wrapper is first
            // built.
            this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // inject runs on every attach, so this flag keeps the four fields from being filled again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        EsportsPlayerMatchHistoryFragment_GeneratedInjector esportsPlayerMatchHistoryFragment_GeneratedInjector = (EsportsPlayerMatchHistoryFragment_GeneratedInjector) generatedComponent();
        EsportsPlayerMatchHistoryFragment esportsPlayerMatchHistoryFragment = (EsportsPlayerMatchHistoryFragment) this;
        // The component is cast to the injector interface and then to FragmentCImpl to reach its
        // singleton component, and a component of any other class throws ClassCastException.
        SingletonCImpl singletonCImpl = ((FragmentCImpl) esportsPlayerMatchHistoryFragment_GeneratedInjector).singletonComponent;
        // Fields are filled in the order library, champion, summoner, item, each from its own
        // provider on the singleton component.
        esportsPlayerMatchHistoryFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
        esportsPlayerMatchHistoryFragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
        esportsPlayerMatchHistoryFragment.summonerLibrary = (SummonerSpellCache) singletonCImpl.mapperProvider.get();
        esportsPlayerMatchHistoryFragment.itemLibrary = (ItemDatabase) singletonCImpl.cacheProvider.get();
    }
}
