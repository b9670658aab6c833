package com.dormetec.fenteria.encyclopedia.championinfo;

import app.build.ui.FragmentCImpl;
import components.ComponentManagerOwner;
import app.encyclopedia.ui.ComponentBuilder;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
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
 * Same attach and injection flow as the other base fragments. Here inject() fills only
 * itemLibrary.
 */
public abstract class Hilt_ChampionInfoFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    public HostContext componentContext;
    public boolean disableGetContextFix;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Context A() {
        // Null while no base context exists, unless the fix flag is set.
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
        // Rejects a re-attach to a different activity, because the context built on the first
        // attach stays bound to the first activity.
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
        // Double-checked locking on a volatile field, so only one manager is created.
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
        // Inflated views get the wrapping context.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initializeComponentContext() {
        // Built once. The fix flag is read from the same base context at that moment.
        if (this.componentContext == null) {
            this.componentContext = new HostContext(super.A(), this);
            this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.A());
        }
    }

    public final void inject() {
        // Stops the second call, which comes from the other attach callback, from injecting again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentBuilder componentBuilder = (ComponentBuilder) component();
        ((ChampionInfoFragment) this).itemLibrary = (ItemDatabase) ((FragmentCImpl) componentBuilder).singletonComponent.cacheProvider.get();
    }
}
