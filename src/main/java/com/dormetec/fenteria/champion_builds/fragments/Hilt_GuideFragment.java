/*
 * Base for GuideFragment that wraps its context in a HostContext and lazily builds a
 * ComponentManager, giving the fragment the same context and inflater handling as the other
 * fragment bases. Both onAttach overloads set up the wrapper and then run injectFragment once,
 * which assigns no fields.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import app.ui2.BaseBindingFragment2;
import view.ViewProvider;
import components.ComponentManagerOwner;
import entrypoints.GuideEntryPoint;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import colors.ColorUtils;
import app.util3.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_GuideFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * Created once from the base context and returned by getContext from then on.
     */
    public HostContext componentContext;

    /**
     * Holds the isHiltContext result for the base context; when true, getContext keeps returning
     * the wrapper without a base context.
     */
    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // No base context and no positive flag means there is nothing to wrap yet, so null is
        // returned.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext wrapper = componentContext;
        // Fails through checkState when an earlier wrapper resolves to a different activity than
        // the one now attaching.
        AppUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        // Only the first caller to get the lock while the manager is null creates it; later calls
        // read the volatile field without locking.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a HostContext, so inflated views use the fragment's wrapped
        // context.
        return cloneInContext.cloneInContext(new HostContext(cloneInContext, this));
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new HostContext(super.getContext(), this);
            hasComponentContext = AppServices.isHiltContext(super.getContext());
        }
    }

    /**
     * A failing cast here still leaves injected true, so the checks run at most once per instance.
     */
    private void injectFragment() {
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types
            GuideEntryPoint entryPoint = (GuideEntryPoint) generatedComponent();
            GuideFragment guideFragment = (GuideFragment) this;
        }
    }
}
