/*
 * Provides injection for the team builder fragment. A lazily created ComponentManager supplies the
 * component, and attaching wraps the host context in a HostContext. Injection then fills the
 * fragment's library fields once. onAttach must run before those fields are read, and the same
 * wrapped context serves getContext and the layout inflater.
 */
package com.dormetec.fenteria.tft;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import view.ViewProvider;
import app.build.TftStaticDataRepository;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import components.ComponentManagerOwner;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.util3.AppUtils;
import colors.ColorUtils;

import com.dormetec.fenteria.library.LibraryManager;

public abstract class Hilt_TftTeamBuilderFragment<T extends ViewProvider> extends DelayedLoadTabFragment<T> implements ComponentManagerOwner {
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile, so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    private volatile ComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The field is checked once without the lock, and again inside it, so two threads cannot
        // each create a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A first attach has no wrapped context yet and passes. A later attach must resolve to the
        // same activity, or checkState fails with the given message.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a HostContext lets views inflated by this fragment see the
        // wrapped context.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the fix is disabled for this context; in that case
        // the wrapped context stays reachable.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        // The wrapper is built once and kept. The fix flag is read at the same moment from the
        // unwrapped context.
        if (this.componentContext == null) {
            this.componentContext = new HostContext(super.getContext(), this);
            this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        // The flag is set before injecting, so a second attach never injects again.
        if (!this.injected) {
            this.injected = true;
            TftTeamBuilderFragment_GeneratedInjector tftTeamBuilderFragment_GeneratedInjector = (TftTeamBuilderFragment_GeneratedInjector) generatedComponent();
            TftTeamBuilderFragment tftTeamBuilderFragment = (TftTeamBuilderFragment) this;
            SingletonCImpl singletonCImpl = ((FragmentCImpl) tftTeamBuilderFragment_GeneratedInjector).singletonComponent;
            // Both fields come from providers on the singleton component reached through the
            // fragment component.
            tftTeamBuilderFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
            tftTeamBuilderFragment.tftLibrary = (TftStaticDataRepository) singletonCImpl.converterProvider.get();
        }
    }
}
