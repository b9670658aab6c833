/*
 * Base class for the champions fragment that prepares a wrapping HostContext and injects the
 * fragment's dependencies when it attaches. Each onAttach first builds the wrapper and then
 * injects, because injection needs the component manager that generatedComponent creates lazily.
 * getContext and the layout inflater both return contexts built on HostContext, so lookups and
 * inflated views see the wrapper. Injection casts this object to ChampionsFragment, so only that
 * subclass can extend this class.
 */
package com.dormetec.fenteria.champions_screen;

import app.build.ui.FavoritesStore;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.champions.ChampionRepository;

import colors.ColorUtils;

import services.AppServices;

import app.ui2.BaseBindingFragment2;

import app.ui3.FreeChampionStore;

import app.util3.AppUtils;

import champion.ChampionsFragmentInjector;

import com.dormetec.fenteria.library.LibraryManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.platform.ComponentManager;
import app.platform.HostContext;

import components.ComponentManagerOwner;

import view.ViewProvider;

public abstract class Hilt_ChampionsFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    public HostContext contextWrapper;
    public boolean contextInjected;
    /**
     * Volatile together with componentLock gives double-checked creation, so callers on different
     * threads get the same manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes injectFragmentOnce run once, so a second onAttach does not replace the injected
     * fields.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before attach there is no base context, and unless one was retained null is returned
        // instead of a wrapper around nothing.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext wrapper = contextWrapper;
        // A retained fragment moved to another activity would keep a wrapper around the old one,
        // so the check fails at once instead.
        AppUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContextWrapper();
        injectFragmentOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContextWrapper();
        injectFragmentOnce();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater in a HostContext gives every view this fragment inflates the
        // wrapped context.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initializeContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new HostContext(context, this);
            // When true, getContext keeps returning the wrapper even after the base context is
            // gone.
            contextInjected = AppServices.shouldRetainContext(super.getContext());
        }
    }

    public final void injectFragmentOnce() {
        if (!injected) {
            injected = true;
            ChampionsFragmentInjector injector = (ChampionsFragmentInjector) generatedComponent();
            ChampionsFragment fragment = (ChampionsFragment) this;
            // The cast to FragmentCImpl reaches its singleton component, whose providers fill the
            // fragment's four fields.
            SingletonCImpl singletonCImpl = ((FragmentCImpl) injector).singletonComponent;
            fragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
            fragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
            fragment.prefs = (FreeChampionStore) singletonCImpl.settingsStore.get();
            fragment.favouritesManager = (FavoritesStore) singletonCImpl.serviceProvider.get();
        }
    }
}
