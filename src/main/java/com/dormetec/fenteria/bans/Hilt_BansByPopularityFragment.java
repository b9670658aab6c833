package com.dormetec.fenteria.bans;

import app.ui2.BaseBindingFragment2;

import injectors.BansByPopularityFragment_GeneratedInjector;

import app.build.ui.FragmentCImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.champions.ChampionRepository;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import app.util3.AppUtils;

import services.AppServices;

import colors.ColorUtils;

import view.ViewProvider;

/**
 * Injects championLibrary into BansByPopularityFragment. Injection casts this to that class, so no
 * other subclass works.
 */
public abstract class Hilt_BansByPopularityFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    public HostContext componentContext;
    public boolean disableGetContextFix;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_BansByPopularityFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context A() {
        // Returns null only when super.A() is null and the fix is not disabled. Any other call
        // returns the single lazily built wrapper.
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
        HostContext c = this.componentContext;
        // A fragment that already has a wrapper must be attached to the same activity again.
        // Otherwise checkState fails.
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
        // The lock is taken only until the first manager exists. volatile makes that manager
        // visible to all threads.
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
        // Inflation goes through a clone whose context wraps the original inflater and this
        // fragment.
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context base = super.A();
            this.componentContext = new HostContext(base, this);
            // This is decided once, when the wrapper is first built, and never re-read.
            this.disableGetContextFix = AppServices.isContextFixDisabled(super.A());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Marked first, so repeated attach calls and a failed attempt never inject twice.
            this.injected = true;
            // The component must implement this injector and be a FragmentCImpl, or the casts
            // throw ClassCastException.
            BansByPopularityFragment_GeneratedInjector injector = (BansByPopularityFragment_GeneratedInjector) this.getComponent();
            ((BansByPopularityFragment) this).championLibrary = (ChampionRepository) ((FragmentCImpl) injector).singletonComponent.repositoryProvider.get();
        }
    }
}
