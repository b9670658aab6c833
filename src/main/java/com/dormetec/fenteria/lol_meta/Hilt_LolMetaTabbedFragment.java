package com.dormetec.fenteria.lol_meta;

import meta.LolMetaTabbedFragmentInjector;

import app.ui2.BaseBindingFragment2;

import app.platform.h_2;
import app.platform.j;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

/**
 * Hilt base for LolMetaTabbedFragment. It has the same context and manager rules as the
 * composition fragment, and injection sets no fields.
 */
public abstract class Hilt_LolMetaTabbedFragment<T extends S0.a_2> extends BaseBindingFragment2<T> implements p7.b_2 {
    public j componentContext;
    public volatile h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean hasBaseContext;
    public boolean injectionDone = false;

    @Override
    public final Context A() {
        // Null only when super has no context and no base context was recorded.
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
        // The flag is false only when an earlier component context maps to a different activity,
        // the case the message names.
        if (!(this.componentContext == null || h_2.c(this.componentContext) == activity)) {
            z = false;
        }
        a6.a_2.c(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Guarded so that whichever attach overload runs first does the one injection step.
        if (!this.injectionDone) {
            this.injectionDone = true;
            LolMetaTabbedFragmentInjector injector = (LolMetaTabbedFragmentInjector) b();
            LolMetaTabbedFragment fragment = (LolMetaTabbedFragment) this;
            // getClass() throws NullPointerException if b() returned null. The cast above fails if
            // this is not a LolMetaTabbedFragment.
            injector.getClass();
        }
    }

    @Override
    public final void Y(Context context) {
        super.Y(context);
        initComponentContext();
        if (!this.injectionDone) {
            this.injectionDone = true;
            LolMetaTabbedFragmentInjector injector = (LolMetaTabbedFragmentInjector) b();
            LolMetaTabbedFragment fragment = (LolMetaTabbedFragment) this;
            injector.getClass();
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new j(super.A(), this);
            // Runs once. hasBaseContext reflects the context present at that first call.
            this.hasBaseContext = b6.b_2.C(super.A());
        }
    }

    @Override
    public final LayoutInflater f0(Bundle bundle) {
        LayoutInflater f0 = super.f0(bundle);
        return f0.cloneInContext(new j(f0, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking on a volatile field creates exactly one manager, even under
        // concurrent calls.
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
}
