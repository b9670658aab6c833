/*
 * Base fragment that wires dependency injection into AddChampionMatchupNoteFragment. Either
 * onAttach overload wraps the host context in a HostContext once, then injects four
 * singleton-scoped dependencies into the subclass's fields, also only once. generatedComponent
 * lazily builds a ComponentManager under a lock, and the injection path casts that component to
 * FragmentCImpl to reach the singleton providers. getContext and onGetLayoutInflater hand out the
 * wrapped context, so callers and inflated views see the component context rather than the raw
 * host.
 */
package com.dormetec.fenteria.matchups;

import colors.ColorUtils;

import app.build.ui.FavoritesStore;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import app.util3.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import services.AppServices;

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;
import com.dormetec.fenteria.library.LibraryManager;

import components.ComponentManagerOwner;

import view.ViewProvider;

public abstract class Hilt_AddChampionMatchupNoteFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements
        ComponentManagerOwner {
    /**
     * Created by initComponentContext and then reused; null until the first attach or non-null
     * getContext call.
     */
    private ContextWrapper componentContext;
    /**
     * Read when the context is first wrapped; while false, getContext returns null whenever the
     * host context is null.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so the double-checked lock in generatedComponent hands other threads a fully built
     * manager.
     */
    private volatile ComponentManager componentManager;
    /**
     * Keeps injection to a single run even though onAttach can be called more than once.
     */
    private boolean injected = false;

    @Override
    public final Context getContext() {
        // With no host attached and the fix not disabled, report no context instead of the cached
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Re-attaching is allowed only to the activity the cached wrapper was built from; a
        // different activity fails the state check.
        AppUtils.checkState(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked read skips locking after the first call, and the second read inside the
        // lock stops two threads from each creating a manager.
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
        // ColorUtils picks the view model factory, given this fragment and the superclass default
        // factory.
        return ColorUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle s) {
        LayoutInflater inflater = super.onGetLayoutInflater(s);
        // Cloning the inflater around a HostContext makes every inflated view receive the
        // component context.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Only the first call wraps the host context; later calls keep that first wrapper.
            componentContext = new HostContext(super.getContext(), this);
            disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before any work, so later onAttach calls skip injection.
            injected = true;
            AddChampionMatchupNoteFragment_GeneratedInjector fragmentComponentManager =
                    (AddChampionMatchupNoteFragment_GeneratedInjector) this.generatedComponent();
            AddChampionMatchupNoteFragment castedFragment = (AddChampionMatchupNoteFragment) this;

            // The generated component must be a FragmentCImpl; its singletonComponent holds the
            // providers read below.
            FragmentCImpl fragmentCImpl =
                    (FragmentCImpl) fragmentComponentManager;
            SingletonCImpl singletonCImpl = fragmentCImpl.singletonComponent;

            // Each provider's result is cast and written into fields of the concrete fragment, so
            // this class must only be extended by AddChampionMatchupNoteFragment.
            castedFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
            castedFragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
            castedFragment.dbHelper = (CustomUserDataDbHelper) singletonCImpl.customUserDataDbHelper.get();
            castedFragment.favouritesManager = (FavoritesStore) singletonCImpl.serviceProvider.get();
        }
    }
}
