/*
 * Base for CountersFragment that supplies a HostContext-wrapped context, a lazily created
 * ComponentManager, and on first attach its lolHelper field. Unlike the singleton-backed fields in
 * the sibling bases, lolHelper comes from the component's activityComponent provider. Both
 * onAttach overloads prepare the context before injection, and the injected flag stops repeat
 * injection.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import view.ViewProvider;
import app.ui3.ColorRamp;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import entrypoints.CountersEntryPoint;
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

public abstract class Hilt_CountersFragment<T extends ViewProvider> extends ChampionTabFragment<T> implements ComponentManagerOwner {
    /**
     * Single wrapper per instance, created by initializeComponentContext and then reused.
     */
    public HostContext componentContext;

    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when no base context exists and isHiltContext never returned true.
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
        // A retained fragment re-attaching to a different activity fails this check with the
        // message.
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
        // The volatile field plus the lock-guarded second null check give exactly one manager even
        // if two threads race here.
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
        // Views inflated through this inflater see the HostContext wrapper instead of the plain
        // parent context.
        return cloneInContext.cloneInContext(new HostContext(cloneInContext, this));
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new HostContext(super.getContext(), this);
            hasComponentContext = AppServices.isHiltContext(super.getContext());
        }
    }

    // Injects the fragment's dependencies only once
    public final void injectFragment() {
        if (!injected) {
            // Set before lookup, so if the casts or provider throw, the field stays unset and
            // injection is not attempted again.
            injected = true;
            CountersEntryPoint entryPoint = (CountersEntryPoint) generatedComponent();
            ((CountersFragment) this).lolHelper = (ColorRamp) ((FragmentCImpl) entryPoint).activityComponent.provider.get();
        }
    }
}
