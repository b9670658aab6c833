package com.dormetec.fenteria.encyclopedia;

import app.build.StaticDataLoader;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import components.ComponentManagerOwner;
import app.index.BinaryIndex;
import app.inject.EncyclopediaFragmentInjector;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.settings.NavBarPrefs;
import app.ui2.BaseBindingFragment2;
import app.util3.AppUtils;
import colors.ColorUtils;

import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

/**
 * Base fragment that owns a per-fragment component and a wrapping context. Subclass fields are
 * filled by inject() on the first attach.
 */
public abstract class Hilt_EncyclopediaFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    public HostContext componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile, so the double-checked creation in component() hands other threads a fully built
     * manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Returns null while there is no base context, unless the fix flag is set. Otherwise it always
     * returns the one wrapping context.
     */
    @Override
    public final Context A() {
        if (super.A() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void X(Activity activity) {
        super.X(activity);
        HostContext hostContext = this.componentContext;
        // A second attach must come from the same activity. A fragment kept across a new activity
        // would carry a context bound to the old one.
        AppUtils.checkState(hostContext == null || ComponentManager.findActivity(hostContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void Y(Context context) {
        super.Y(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final Object component() {
        // Double-checked locking, so at most one ComponentManager is ever created per fragment.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.component();
    }

    @Override
    public final e0_2 e() {
        return ColorUtils.wrapFactory(this, super.e());
    }

    @Override
    public final LayoutInflater f0(Bundle bundle) {
        LayoutInflater inflater = super.f0(bundle);
        // Views inflated through this inflater see the wrapping context instead of the plain one.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    /**
     * Runs once. Later calls keep the first context and flag, even if the base context changes.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HostContext(super.A(), this);
            this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.A());
        }
    }

    public final void inject() {
        // Both attach callbacks call this, and the flag keeps injection to a single run.
        if (this.injected) {
            return;
        }
        this.injected = true;
        EncyclopediaFragmentInjector injector = (EncyclopediaFragmentInjector) component();
        EncyclopediaFragment encyclopediaFragment = (EncyclopediaFragment) this;
        FragmentCImpl fragmentCImpl = (FragmentCImpl) injector;
        SingletonCImpl singletonCImpl = fragmentCImpl.singletonComponent;
        NavBarPrefs navBarPrefs = (NavBarPrefs) singletonCImpl.networkProvider.get();
        encyclopediaFragment.skinCostManager = (BinaryIndex) fragmentCImpl.provider.get();
        StaticDataLoader staticDataLoader = (StaticDataLoader) singletonCImpl.daoProvider.get();
    }
}
