package com.dormetec.fenteria.summonerlookup.currentgame;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.build.SummonerSpellCache;
import app.perks.PerksLibrary;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment;
import app.ui3.ColorRamp;
import app.util3.AppUtils;
import view.ViewProvider;
import components.ComponentManagerOwner;
import colors.ColorUtils;
import services.AppServices;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import com.dormetec.fenteria.library.LibraryManager;

/**
 * Base for CurrentGameDialogFragment: creates its component lazily and fills its fields once, from
 * whichever attach callback runs first.
 */
public abstract class Hilt_CurrentGameDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
    private volatile ComponentManager componentManager;
    /**
     * The volatile field plus this dedicated lock let generatedComponent create exactly one
     * manager, even across threads.
     */
    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;
    /**
     * Read once, together with componentContext; later changes to the base context are never
     * re-checked.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    @Override
    public final Context A() {
        // With no base context this returns null, unless the fix is disabled; then the wrapper is
        // returned, built now if still absent.
        if (super.A() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final void X(Activity activity) {
        super.X(activity);
        ContextWrapper contextWrapper = componentContext;
        // componentContext is built once and kept, so attaching to a different Activity would
        // leave it stale; fail here instead.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void Y(Context context) {
        super.Y(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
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
    public final e0_2 e() {
        return ColorUtils.fragmentFactory(this, super.e());
    }

    @Override
    public final LayoutInflater f0(Bundle bundle) {
        LayoutInflater f0 = super.f0(bundle);
        // Views inflated through this inflater see a HostContext tied to this fragment, not the
        // plain inflater context.
        return f0.cloneInContext(new HostContext(f0, this));
    }

    public final void ensureComponentContext() {
        // Runs only on first use; the wrapper and the flag then stay fixed for this instance.
        if (componentContext == null) {
            componentContext = new HostContext(super.A(), this);
            disableGetContextFix = AppServices.isGetContextFixDisabled(super.A());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before any lookup, so a reentrant call skips injection and a
            // throwing provider is never retried.
            injected = true;
            CurrentGameDialogFragment_GeneratedInjector injector;
            CurrentGameDialogFragment impl;
            FragmentCImpl impl2;
            SingletonCImpl impl3;
            injector = (CurrentGameDialogFragment_GeneratedInjector) generatedComponent();
            impl = (CurrentGameDialogFragment) this;
            impl2 = (FragmentCImpl) injector;
            // lolHelper comes from the activity component; the other four fields come from the
            // singleton component.
            impl.lolHelper = (ColorRamp)impl2.activityComponent.helperProvider.get();
            impl3 = impl2.singletonComponent;
            impl.libraryManager = (LibraryManager)impl3.libraryProvider.get();
            impl.championLibrary = (ChampionRepository)impl3.repositoryProvider.get();
            impl.summonerLibrary = (SummonerSpellCache)impl3.mapperProvider.get();
            impl.perksLibrary = (PerksLibrary)impl3.parserProvider.get();
        }
    }
}
