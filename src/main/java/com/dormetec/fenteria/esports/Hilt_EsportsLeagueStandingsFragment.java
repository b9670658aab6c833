/*
 * Hilt base for EsportsLeagueStandingsFragment. It builds a HostContext wrapper on first attach
 * and runs the injection step once, written inline in both onAttach overloads. That step only
 * casts the component to the empty injector interface and calls getClass on it, so no fields are
 * assigned. generatedComponent creates the component manager lazily under a lock, and getContext
 * and the layout inflater both expose HostContext wrappers around this fragment.
 */
package com.dormetec.fenteria.esports;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import components.ComponentManagerOwner;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;

import view.ViewProvider;

public abstract class Hilt_EsportsLeagueStandingsFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {

    private ContextWrapper componentContext;

    private volatile ComponentManager componentManager;

    /**
     * Set from AppServices when the wrapper is built; while it is true, getContext returns the
     * wrapper even if the host context is null.
     */
    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public Context getContext() {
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
        // The first attach always passes; a repeat attach must come from the same activity as the
        // first, or checkState throws.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        EsportsLeagueStandingsFragment_GeneratedInjector esportsLeagueStandingsFragment_GeneratedInjector = (EsportsLeagueStandingsFragment_GeneratedInjector) generatedComponent();
        EsportsLeagueStandingsFragment esportsLeagueStandingsFragment = (EsportsLeagueStandingsFragment) this;
        // getClass only dereferences the injector, so a null component throws
        // NullPointerException, and nothing is injected.
        esportsLeagueStandingsFragment_GeneratedInjector.getClass();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Same single-run guard as in onAttach(Activity), repeated inline.
        if (this.injected) {
            return;
        }
        this.injected = true;
        EsportsLeagueStandingsFragment_GeneratedInjector esportsLeagueStandingsFragment_GeneratedInjector = (EsportsLeagueStandingsFragment_GeneratedInjector) generatedComponent();
        EsportsLeagueStandingsFragment esportsLeagueStandingsFragment = (EsportsLeagueStandingsFragment) this;
        esportsLeagueStandingsFragment_GeneratedInjector.getClass();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation means the volatile field lets the unlocked first read skip the
        // lock once the manager exists.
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
        // The inflater is cloned into a HostContext built around the original inflater and this
        // fragment, not around the host context used by getContext.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HostContext(super.getContext(), this);
            // The flag is read once from the unwrapped host context, at the same moment the
            // wrapper is built.
            this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }
}
