/*
 * Wraps the fragment's context in a HostContext made on first need and builds the component
 * manager once under a lock. Each attach checks the host activity before a one-time injection
 * step. That step sets no fields: it casts the component and this object, then calls getClass on
 * the component. Both onAttach overloads repeat the step inline after initComponentContext and
 * share the injectionDone flag. componentContext is declared as a ContextWrapper but is assigned a
 * HostContext.
 */
package com.dormetec.fenteria.lol_meta;

import meta.LolMetaTabbedFragmentInjector;

import app.ui2.BaseBindingFragment2;

import app.platform.ComponentManager;
import app.platform.HostContext;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentManagerOwner;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import services.AppServices;
import view.ViewProvider;

public abstract class Hilt_LolMetaTabbedFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * Null until initComponentContext first runs; after that getContext returns this same object.
     */
    public ContextWrapper componentContext;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * When true, getContext returns componentContext even once super.getContext() is null.
     */
    public boolean hasBaseContext;
    public boolean injectionDone = false;

    @Override
    public final Context getContext() {
        // A null from super means there is no host; null is returned then only if hasBaseContext
        // is false.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // A repeat attach is accepted only when its activity matches the one found from
        // componentContext; otherwise checkState fails with the message below.
        if (!(this.componentContext == null || ComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The flag is set before generatedComponent is called, so any repeat attach skips this
        // block.
        if (!this.injectionDone) {
            this.injectionDone = true;
            LolMetaTabbedFragmentInjector injector = (LolMetaTabbedFragmentInjector) generatedComponent();
            LolMetaTabbedFragment fragment = (LolMetaTabbedFragment) this;
            // getClass() throws NullPointerException if generatedComponent() returned null. The
            // cast above fails if this is not a LolMetaTabbedFragment.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // In AndroidX, super.onAttach(context) can run the Activity overload first; the block
        // below then finds injectionDone already true and skips.
        super.onAttach(context);
        initComponentContext();
        if (!this.injectionDone) {
            this.injectionDone = true;
            LolMetaTabbedFragmentInjector injector = (LolMetaTabbedFragmentInjector) generatedComponent();
            LolMetaTabbedFragment fragment = (LolMetaTabbedFragment) this;
            injector.getClass();
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Requires a non-null super.getContext() on first use. Both overloads call this only
            // after super.onAttach.
            this.componentContext = new HostContext(super.getContext(), this);
            this.hasBaseContext = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater f0 = super.onGetLayoutInflater(bundle);
        // A fresh HostContext wraps each inflater from super; componentContext is not reused here.
        return f0.cloneInContext(new HostContext(f0, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking over the volatile field builds one ComponentManager even with
        // concurrent callers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps super's default factory, which serves as its base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
