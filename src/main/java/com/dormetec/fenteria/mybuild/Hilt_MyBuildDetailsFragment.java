/*
 * Base fragment that wires dependency injection into MyBuildDetailsFragment. Attaching wraps the
 * host context in a HostContext once and then fills six subclass fields from singleton-scoped
 * providers, also only once. generatedComponent creates its ComponentManager lazily under a lock,
 * and injection casts the result to FragmentCImpl to get at the providers. getContext and
 * onGetLayoutInflater hand out the wrapped context, and view models are created through Hilt's
 * DefaultViewModelFactories.
 */
package com.dormetec.fenteria.mybuild;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import app.build.SummonerSpellCache;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.items.ItemDatabase;
import app.perks.PerksLibrary;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;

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

public abstract class Hilt_MyBuildDetailsFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements
        ComponentManagerOwner {
    /**
     * Assigned once by initComponentContext and returned by getContext from then on.
     */
    private ContextWrapper componentContext;
    /**
     * Set from AppServices on first wrap; while false, getContext returns null whenever the
     * fragment has no host context.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so a thread that skips the lock still sees a complete manager.
     */
    private volatile ComponentManager componentManager;
    /**
     * Ensures the six fields below are assigned at most once per instance.
     */
    private boolean injected = false;

    @Override
    public final Context getContext() {
        // When the host context is gone and the fix is not disabled, getContext reports null.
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
        // Allows a second attach only to the activity found behind the existing wrapper; another
        // activity throws.
        Preconditions.checkState(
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
        // Double-checked locking: a fast unlocked read after creation, and a second read under the
        // lock so only one manager is made.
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
        // Hilt's factory creates injected view models and delegates the rest to the superclass
        // default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle s) {
        LayoutInflater inflater = super.onGetLayoutInflater(s);
        // The cloned inflater carries the HostContext into every view it inflates.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Only the first call wraps the host context; later calls keep that wrapper.
            componentContext = new HostContext(super.getContext(), this);
            disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before the provider reads so later attaches skip this block.
            injected = true;
            MyBuildDetailsFragment_GeneratedInjector fragmentComponentManager =
                    (MyBuildDetailsFragment_GeneratedInjector) this.generatedComponent();
            MyBuildDetailsFragment castedFragment = (MyBuildDetailsFragment) this;

            // The component must be a FragmentCImpl; its singletonComponent holds the providers
            // for all six fields.
            FragmentCImpl fragmentCImpl =
                    (FragmentCImpl) fragmentComponentManager;
            SingletonCImpl singletonCImpl = fragmentCImpl.singletonComponent;

            // Each provider's result is cast and written into MyBuildDetailsFragment's fields, so
            // that class must be the one extending this base.
            castedFragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
            castedFragment.summonerLibrary = (SummonerSpellCache) singletonCImpl.mapperProvider.get();
            castedFragment.perksLibrary = (PerksLibrary) singletonCImpl.parserProvider.get();
            castedFragment.itemLibrary = (ItemDatabase) singletonCImpl.cacheProvider.get();
            castedFragment.dbHelper = (CustomUserDataDbHelper) singletonCImpl.customUserDataDbHelper.get();
            castedFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
        }
    }
}
