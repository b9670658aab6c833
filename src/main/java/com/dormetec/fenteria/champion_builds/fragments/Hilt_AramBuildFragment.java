/*
 * Base for AramBuildFragment that wraps its context in a HostContext, lazily creates a
 * ComponentManager, and on attach fills the fragment's library manager, champion, summoner spell
 * and item fields from singleton providers. Both onAttach overloads set up the wrapper context
 * before injecting, and the injected flag makes injection run once per instance. getContext and
 * the layout inflater both hand out HostContext wrappers tied to this fragment.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseBindingFragment2;
import view.ViewProvider;
import app.champions.ChampionRepository;
import com.dormetec.fenteria.library.LibraryManager;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import entrypoints.AramBuildEntryPoint;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.build.SummonerSpellCache;
import colors.ColorUtils;
import app.util3.AppUtils;

public abstract class Hilt_AramBuildFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * Built once by initializeComponentContext from the base fragment context and never cleared
     * here, so getContext keeps returning the same instance.
     */
    public HostContext componentContext;

    /**
     * Taken from AppServices.isHiltContext on the base context; when true, getContext still
     * returns the wrapper after the base context has become null.
     */
    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null is returned only when there is no base context and the flag was never set true.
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
        // A wrapper from an earlier attach must resolve to this same activity; attaching to a
        // different one makes checkState fail with the message.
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
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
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
            injected = true;
            // The component must be a FragmentCImpl and this must be an AramBuildFragment; a
            // failing cast throws after injected is already true, so later attaches skip
            // injection.
            AramBuildEntryPoint entryPoint = (AramBuildEntryPoint) generatedComponent();
            AramBuildFragment aramBuildFragment = (AramBuildFragment) this;
            SingletonCImpl singletonComponent = ((FragmentCImpl) entryPoint).singletonComponent;
            aramBuildFragment.libraryManager = (LibraryManager) singletonComponent.libraryProvider.get();
            aramBuildFragment.championLibrary = (ChampionRepository) singletonComponent.repositoryProvider.get();
            aramBuildFragment.summonerSpellCache = (SummonerSpellCache) singletonComponent.mapperProvider.get();
            aramBuildFragment.itemLibrary = (ItemDatabase) singletonComponent.cacheProvider.get();
        }
    }
}
