package com.dormetec.fenteria.bans;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.ui2.BaseBindingFragment2;

import injectors.RecommendedBansFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.champions.ChampionRepository;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import com.dormetec.fenteria.library.LibraryManager;

import app.util3.AppUtils;

import services.AppServices;

import colors.ColorUtils;

import view.ViewProvider;

/**
 * Injects libraryManager and championLibrary into RecommendedBansFragment. Injection casts this to
 * that class, so only it may extend this one.
 */
public abstract class Hilt_RecommendedBansFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    public HostContext componentContext;
    public boolean disableGetContextFix;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_RecommendedBansFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context A() {
        // Null is returned only when super.A() is null and the fix is not disabled. Otherwise the
        // lazily built wrapper is returned.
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
        // After the first attach, attaching to another activity fails this check instead of
        // reusing the old wrapper.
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
        // Double-checked locking on a dedicated lock. The volatile field makes the fast path see a
        // complete manager.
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
        // Inflated views see a context that wraps the original inflater and this fragment.
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context base = super.A();
            this.componentContext = new HostContext(base, this);
            // Read once, only when the wrapper is first created.
            this.disableGetContextFix = AppServices.isContextFixDisabled(super.A());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Setting this before the work means X and Y together inject only once, even if a
            // provider throws.
            this.injected = true;
            RecommendedBansFragment_GeneratedInjector injector = (RecommendedBansFragment_GeneratedInjector) this.getComponent();
            RecommendedBansFragment fragment = (RecommendedBansFragment) this;
            SingletonCImpl cImpl = ((FragmentCImpl) injector).singletonComponent;
            // Both fields come from singleton-level providers, not from the fragment component
            // itself.
            fragment.libraryManager = (LibraryManager) cImpl.libraryProvider.get();
            fragment.championLibrary = (ChampionRepository) cImpl.repositoryProvider.get();
        }
    }
}
