/*
 * Adds dependency injection to ChallengeTitleInfoDialogFragment, calling Hilt's
 * FragmentComponentManager, Preconditions and DefaultViewModelFactories directly. Each onAttach
 * overload creates the context wrapper once and then sets libraryManager and challengeLibrary from
 * the singleton component. That component is reached through the ComponentManager that
 * componentManager() creates lazily. getContext and onGetLayoutInflater return contexts built from
 * a fragment-bound wrapper instead of the plain host context.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.challenges.ChallengeCatalog;
import app.platform.ComponentManager;
import app.ui2.BaseBindingFragment;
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

public abstract class Hilt_ChallengeTitleInfoDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements GeneratedComponentManagerHolder {
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;
    /**
     * Only ever assigned false, so getContext returns null whenever super.getContext() is null,
     * before or after attach.
     */
    private boolean disableGetContextFix;
    /**
     * Marked before the providers run, so injection happens once per instance even if onAttach
     * repeats.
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
        // Passes on the first attach, or when the existing wrapper resolves to this same activity;
        // a different activity fails the check with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one makes no activity check; both helpers do nothing
        // on a repeat call.
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final ComponentManager componentManager() {
        // This is double-checked creation: the volatile field lets the unlocked first check see a
        // fully built manager, and the lock keeps two threads from both creating one.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Builds a new inflater from a fragment-bound wrapper instead of cloning, so inflation
        // through it uses that wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext() because this class's getContext calls back into this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = false;
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ChallengeTitleInfoDialogFragment_GeneratedInjector injector = (ChallengeTitleInfoDialogFragment_GeneratedInjector) generatedComponent();
            ChallengeTitleInfoDialogFragment fragment = (ChallengeTitleInfoDialogFragment) this;
            // Both casts throw ClassCastException unless the component is a FragmentCImpl and this
            // object is a ChallengeTitleInfoDialogFragment.
            SingletonCImpl singletonComponent = ((FragmentCImpl) injector).singletonComponent;
            fragment.libraryManager = (LibraryManager) singletonComponent.libraryProvider.get();
            fragment.challengeLibrary = (ChallengeCatalog) singletonComponent.gameDataProvider.get();
        }
    }
}
