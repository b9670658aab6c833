package com.dormetec.fenteria.build;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.u_2;
import androidx.lifecycle.e0_2;

import app.build.SummonerSpellCache;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.champions.ChampionRepository;

import app.items.ItemDatabase;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import com.dormetec.fenteria.library.LibraryManager;

import app.util3.AppUtils;

import services.AppServices;

import colors.ColorUtils;

/**
 * Fills libraryManager, championLibrary, itemLibrary and summonerLibrary on
 * ChampionBuildDialogFragment, which is the only class that can extend this one.
 */
public abstract class Hilt_ChampionBuildDialogFragment extends u_2 implements ComponentManagerOwner {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_ChampionBuildDialogFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context A() {
        // Returns null only while super.A() is null and the fix is not disabled. Otherwise it
        // returns the wrapper, built on first use.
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
        // Once a wrapper exists, attaching to another activity fails this check.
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
        // Double-checked locking. volatile keeps the fast path from seeing a partly built manager.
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
        // Inflation uses a clone whose context wraps the inflater and this fragment.
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context base = super.A();
            this.componentContext = new HostContext(base, this);
            // Decided once, when the wrapper is first created.
            this.disableGetContextFix = AppServices.isContextFixDisabled(super.A());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Marked first, so repeated X or Y calls never run the providers again.
            this.injected = true;
            ChampionBuildDialogFragment_GeneratedInjector injector = (ChampionBuildDialogFragment_GeneratedInjector) this.getComponent();
            ChampionBuildDialogFragment fragment = (ChampionBuildDialogFragment) this;
            // All four fields come from singleton-level providers reached through the fragment
            // component.
            FragmentCImpl fragmentComponent = (FragmentCImpl) injector;
            SingletonCImpl singletonComponent = fragmentComponent.singletonComponent;
            fragment.libraryManager = (LibraryManager) singletonComponent.libraryProvider.get();
            fragment.championLibrary = (ChampionRepository) singletonComponent.repositoryProvider.get();
            fragment.itemLibrary = (ItemDatabase) singletonComponent.cacheProvider.get();
            fragment.summonerLibrary = (SummonerSpellCache) singletonComponent.mapperProvider.get();
        }
    }
}
