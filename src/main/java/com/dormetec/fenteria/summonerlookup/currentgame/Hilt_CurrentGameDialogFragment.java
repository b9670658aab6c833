/*
 * Hilt base for the current-game dialog fragment that wraps the host context in a component-aware
 * ContextWrapper and injects fields once. Each onAttach overload first creates that wrapper and
 * then runs injectIfNeeded, which reaches the generated component through componentManager().
 * getContext hands out the wrapper, and onGetLayoutInflater hands out an inflater built on it. The
 * component manager is created lazily and reused by all later lookups.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.build.SummonerSpellCache;
import app.perks.PerksLibrary;
import app.platform.ComponentManager;
import app.ui2.BaseBindingFragment;
import common.LolCatalyst;
import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dormetec.fenteria.library.LibraryManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of CurrentGameDialogFragment: on first attach it injects lolHelper (activity
 * component) and the libraries (singleton component).
 */
public abstract class Hilt_CurrentGameDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Created at most once through double-checked locking on componentManagerLock. The volatile
     * modifier makes the finished object visible to other threads.
     */
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;
    /**
     * This flag is only ever set to false, so getContext returns null whenever the superclass has
     * no context.
     */
    private boolean disableGetContextFix;
    /**
     * Set before any field is assigned, so a repeated or re-entrant call skips injection.
     */
    private boolean injected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A second attach is accepted only for the same activity that the existing wrapper
        // resolves to. A different activity fails the precondition with IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Layouts inflated through the returned inflater see a context wrapped for this fragment
        // instead of the plain one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Wraps whatever super.getContext() returns at this moment. Once set, this class never
            // replaces the wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = false;
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            CurrentGameDialogFragment_GeneratedInjector injector;
            CurrentGameDialogFragment impl;
            FragmentCImpl impl2;
            SingletonCImpl impl3;
            // The generated component must implement the injector interface and also be a
            // FragmentCImpl, or these casts throw ClassCastException.
            injector = (CurrentGameDialogFragment_GeneratedInjector) generatedComponent();
            impl = (CurrentGameDialogFragment) this;
            impl2 = (FragmentCImpl) injector;
            // lolHelper gets a new LolCatalyst on each injection, built on the activity
            // component's activity. The four libraries below come from singleton providers.
            impl.lolHelper = new LolCatalyst(impl2.activityComponent.activity);
            impl3 = impl2.singletonComponent;
            impl.libraryManager = (LibraryManager)impl3.libraryProvider.get();
            impl.championLibrary = (ChampionRepository)impl3.repositoryProvider.get();
            impl.summonerLibrary = (SummonerSpellCache)impl3.mapperProvider.get();
            impl.perksLibrary = (PerksLibrary)impl3.parserProvider.get();
        }
    }
}
