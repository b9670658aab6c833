/*
 * Supplies BuildAnalysisFragment with a HostContext wrapper and a lazily built component, but
 * injects no fields into it. Either onAttach overload makes the wrapper through
 * ensureComponentContext. injectIfNeeded then fetches the component once, casts it to the
 * generated injector and checks that it is not null. getContext and onGetLayoutInflater return
 * wrappers tied to this fragment, and the default view-model factory goes through Hilt's fragment
 * factories.
 */
package com.dormetec.fenteria.build;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseBindingFragment;
import view.ViewProvider;
import app.platform.ComponentManager;
import app.platform.HostContext;
import components.ComponentManagerOwner;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import services.AppServices;

public abstract class Hilt_BuildAnalysisFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
    /**
     * Created on first need and kept; onAttach(Activity) compares later attaches against the
     * activity behind it.
     */
    private ContextWrapper componentContext;
    /**
     * Set from AppServices when the wrapper is made; while true, getContext hands out the wrapper
     * even when the host context is null.
     */
    private boolean disableGetContextFix;
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Null is returned only when the host context is null and the fix is not disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper c = componentContext;
        // A repeat attach with a different activity from the kept wrapper's makes checkState
        // throw.
        Preconditions.checkState(c == null || ComponentManager.findActivity(c) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a dedicated lock; the volatile field makes the fast path see a
        // complete manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the clone get a HostContext built from the original inflater and
        // this fragment.
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // super.getContext avoids re-entering this class's getContext, which calls back here
            // while the wrapper is null.
            componentContext = new HostContext(super.getContext(), this);
            disableGetContextFix = AppServices.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before the work, so the two onAttach calls inject only once, even if a provider
            // throws.
            injected = true;
            BuildAnalysisFragment_GeneratedInjector injector = (BuildAnalysisFragment_GeneratedInjector) generatedComponent();
            // Only the presence of a component is checked: a null one throws here, and a component
            // of another type has already failed at the cast.
            Preconditions.checkNotNull(injector);
        }
    }
}
