/*
 * Gives the ARAM builds fragment a wrapped context, a lazily made component and field injection
 * that runs once. Either onAttach overload first builds the HostContext through
 * ensureComponentContext, then calls injectIfNeeded. That method takes the component from
 * generatedComponent and copies the champion repository and summoner spell cache from its
 * singleton component into the subclass. getContext and onGetLayoutInflater hand out wrappers tied
 * to this fragment, and the view-model factory is passed through Hilt's default fragment
 * factories.
 */
package com.dormetec.fenteria.aram_builds;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.ui2.BaseBindingFragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import app.build.SummonerSpellCache;

import app.champions.ChampionRepository;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import services.AppServices;

import view.ViewProvider;

public abstract class Hilt_AramBuildsFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * Made once in ensureComponentContext and kept afterwards, which lets onAttach(Activity)
     * compare a repeat attach against the first activity.
     */
    public HostContext componentContext;
    /**
     * Taken from AppServices when the wrapper is made; while true, getContext returns the wrapper
     * even if the host context is null.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that a thread which sees it non-null without taking the lock also sees a fully
     * built manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_AramBuildsFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public Context getContext() {
        // Returns null only while super.getContext() is null and the fix is not disabled. Otherwise the
        // wrapper is built on first use and then reused.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext c = this.componentContext;
        // On a repeat attach, the activity found behind the existing wrapper must be the one now
        // passed in, or checkState throws with this message.
        Preconditions.checkState(c == null || ComponentManager.findActivity(c) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                // Checked again under the lock so that two threads racing past the first test
                // build only one manager.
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(new HostContext(original, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // super.getContext is used because this.getContext would call back into this method
            // while the wrapper is still null.
            Context base = super.getContext();
            this.componentContext = new HostContext(base, this);
            this.disableGetContextFix = AppServices.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Set before the providers run, so the second onAttach overload does not inject again
            // even if a provider throws.
            this.injected = true;
            Object injector = this.generatedComponent();
            AramBuildsFragment fragment = (AramBuildsFragment) this;
            // The component must be a FragmentCImpl; a component of any other type makes this cast
            // throw ClassCastException.
            SingletonCImpl cImpl = ((FragmentCImpl) injector).singletonComponent;
            fragment.championLibrary = (ChampionRepository) cImpl.repositoryProvider.get();
            fragment.summonerLibrary = (SummonerSpellCache) cImpl.mapperProvider.get();
        }
    }
}
