package com.dormetec.fenteria.build;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import app.ui2.BaseBindingFragment;

import app.util3.AppUtils;

import services.AppServices;

import colors.ColorUtils;

import view.ViewProvider;

/**
 * Same attach flow as the other Hilt fragments, but nothing is injected. It only checks the
 * component's type and nullness.
 */
public abstract class Hilt_BuildAnalysisFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_BuildAnalysisFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context A() {
        // Returns null only while super.A() is null and the fix is not disabled. Otherwise it
        // returns the lazily built wrapper.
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
        // Once a wrapper exists, attaching to a different activity fails this check.
        AppUtils.checkState(c == null || ComponentManager.findActivity(c) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        // This inline block repeats the one in Y. The shared flag makes whichever runs first the
        // only one.
        if (!this.injected) {
            this.injected = true;
            BuildAnalysisFragment_GeneratedInjector injector = (BuildAnalysisFragment_GeneratedInjector) this.getComponent();
            BuildAnalysisFragment fragment = (BuildAnalysisFragment) this;
            // This throws only if the component is null. No field is assigned.
            injector.getClass();
        }
    }

    @Override
    public final void Y(Context context) {
        super.Y(context);
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            BuildAnalysisFragment_GeneratedInjector injector = (BuildAnalysisFragment_GeneratedInjector) this.getComponent();
            BuildAnalysisFragment fragment = (BuildAnalysisFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object getComponent() {
        // Double-checked locking. volatile ensures every thread sees a complete manager.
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
        // Inflated views get a context that wraps the inflater and this fragment.
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context base = super.A();
            this.componentContext = new HostContext(base, this);
            // Read once, when the wrapper is first built.
            this.disableGetContextFix = AppServices.isContextFixDisabled(super.A());
        }
    }
}
