/*
 * Provides injection for the team preview dialog fragment, built on BaseBindingFragment. A
 * ComponentManager created on first use supplies the component. Attaching wraps the host context
 * in a HostContext and then injects the library fields once. Callers must let onAttach run before
 * using those fields, and getContext and the inflater both return the wrapped context.
 */
package com.dormetec.fenteria.tft;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseBindingFragment;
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

public abstract class Hilt_TftTeamPreviewDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile, so the locked lazy creation below is seen fully built by any thread that reads it.
     */
    private volatile ComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips locking once the manager exists; the locked recheck stops two
        // racing threads from creating two managers.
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
        // The check passes on first attach. Re-attaching to a different activity fails the state
        // check, because this fragment must not be retained across hosts.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the HostContext wrapper instead of the bare host context.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // When the host context is gone, null is returned, unless the fix is disabled; then the
        // kept wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        // Created only on first need. The fix flag is read from the same unwrapped context at that
        // moment.
        if (this.componentContext == null) {
            this.componentContext = new HostContext(super.getContext(), this);
            this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        // Setting the flag first means repeated attach calls skip injection.
        if (!this.injected) {
            this.injected = true;
            TftTeamPreviewDialogFragment_GeneratedInjector tftTeamPreviewDialogFragment_GeneratedInjector = (TftTeamPreviewDialogFragment_GeneratedInjector) generatedComponent();
            TftTeamPreviewDialogFragment tftTeamPreviewDialogFragment = (TftTeamPreviewDialogFragment) this;
            SingletonCImpl singletonCImpl = ((FragmentCImpl) tftTeamPreviewDialogFragment_GeneratedInjector).singletonComponent;
            // Both library fields are pulled from singleton providers, so every injection receives
            // whatever those providers return.
            tftTeamPreviewDialogFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
            tftTeamPreviewDialogFragment.tftLibrary = (TftStaticDataRepository) singletonCImpl.converterProvider.get();
        }
    }
}
