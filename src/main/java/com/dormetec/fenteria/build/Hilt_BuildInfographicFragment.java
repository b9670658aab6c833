package com.dormetec.fenteria.build;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.build.SummonerSpellCache;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.champions.ChampionRepository;

import app.items.ItemDatabase;

import app.perks.PerksLibrary;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import app.ui2.BaseBindingFragment2;

import com.dormetec.fenteria.library.LibraryManager;

import app.util3.AppUtils;

import services.AppServices;

import colors.ColorUtils;

import view.ViewProvider;

/**
 * Fills libraryManager, championLibrary, summonerLibrary, perksLibrary and itemLibrary on
 * BuildInfographicFragment. Only that class may extend this one.
 */
public abstract class Hilt_BuildInfographicFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_BuildInfographicFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context A() {
        // Null comes back only when super.A() is null and the fix is not disabled. Otherwise the
        // single lazily built wrapper is returned.
        if (super.A() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final void X(Activity activity) {
        super.X(activity);
        ContextWrapper c = this.componentContext;
        // A fragment that already has a wrapper may attach again only to the same activity.
        AppUtils.checkState(c == null || ComponentManager.findActivity(c) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.injectIfNeeded();
    }

    @Override
    public final void Y(Context context) {
        super.Y(context);
        this.ensureComponentContext();
        this.injectIfNeeded();
    }

    @Override
    public final Object getComponent() {
        // The lock is held only until the first manager exists. The volatile field publishes it
        // safely.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public final e0_2 e() {
        e0_2 o = ColorUtils.createFactory(this, super.e());
        return o;
    }

    @Override
    public final LayoutInflater f0(Bundle savedInstanceState) {
        LayoutInflater original = super.f0(savedInstanceState);
        // Views inflated here see a context that wraps the original inflater and this fragment.
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context base = super.A();
            this.componentContext = new HostContext(base, this);
            // Read only on first wrapper creation and never refreshed.
            this.disableGetContextFix = AppServices.isContextFixDisabled(super.A());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Set before the providers run, so X and Y never inject twice, even after a failure.
            this.injected = true;
            BuildInfographicFragment_GeneratedInjector injector = (BuildInfographicFragment_GeneratedInjector) this.getComponent();
            BuildInfographicFragment fragment = (BuildInfographicFragment) this;
            // The component must be a FragmentCImpl that implements the injector, or the casts
            // throw.
            FragmentCImpl fragmentComponent = (FragmentCImpl) injector;
            SingletonCImpl singletonComponent = fragmentComponent.singletonComponent;
            fragment.libraryManager = (LibraryManager) singletonComponent.libraryProvider.get();
            fragment.championLibrary = (ChampionRepository) singletonComponent.repositoryProvider.get();
            fragment.summonerLibrary = (SummonerSpellCache) singletonComponent.mapperProvider.get();
            fragment.perksLibrary = (PerksLibrary) singletonComponent.parserProvider.get();
            fragment.itemLibrary = (ItemDatabase) singletonComponent.cacheProvider.get();
        }
    }
}
