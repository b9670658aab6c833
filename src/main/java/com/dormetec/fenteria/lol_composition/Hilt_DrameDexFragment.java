package com.dormetec.fenteria.lol_composition;

import app.champions.ChampionRepository;

import composition.LolCompositionFragmentInjector;

import app.build.ui.FragmentCImpl;

import app.ui2.BaseBindingFragment2;

import app.platform.h_2;
import app.platform.j;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

/**
 * Hilt base for DrameDexFragment. It owns the component context, the lazily built component
 * manager and one-time field injection.
 */
public abstract class Hilt_DrameDexFragment<T extends S0.a_2> extends BaseBindingFragment2<T> implements p7.b_2 {
    public j componentContext;
    public volatile h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean hasBaseContext;
    public boolean injectionDone = false;

    @Override
    public final Context A() {
        // Returns null only when super has no context and no base context was recorded. Otherwise
        // it returns the cached component context.
        if (super.A() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void X(Activity activity) {
        super.X(activity);
        boolean z = true;
        // The flag stays true when there is no component context yet, or when the existing one
        // maps to this same activity.
        if (!(this.componentContext == null || h_2.c(this.componentContext) == activity)) {
            z = false;
        }
        a6.a_2.c(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both attach overloads call these steps. injectionDone keeps the injection from running
        // twice.
        initComponentContext();
        injectFragment();
    }

    @Override
    public final void Y(Context context) {
        super.Y(context);
        initComponentContext();
        injectFragment();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Built once. hasBaseContext is captured from the context available at that first
            // call.
            this.componentContext = new j(super.A(), this);
            this.hasBaseContext = b6.b_2.C(super.A());
        }
    }

    @Override
    public final LayoutInflater f0(Bundle bundle) {
        LayoutInflater f0 = super.f0(bundle);
        // Each call wraps the inflater from super in a fresh j, not in the cached
        // componentContext.
        return f0.cloneInContext(new j(f0, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking. The field is volatile, so the unlocked read never sees a
        // half-built manager, and only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new h_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final e0_2 e() {
        return I9.b_2.p(this, super.e());
    }

    public final void injectFragment() {
        // The flag is set before the lookup, so a failing lookup is not retried on the next
        // attach.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((DrameDexFragment) this).championLibrary = (ChampionRepository) ((FragmentCImpl) ((LolCompositionFragmentInjector) b())).singletonComponent.championRepositoryProvider.get();
        }
    }
}
