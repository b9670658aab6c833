/*
 * Injection base for ChampionWithBuildDialogFragment. On attach it wraps the framework context in
 * a HostContext, checks that a re-attach uses the same activity, and sets the item database once.
 * getContext and the layout inflater both hand out HostContext wrappers, and generatedComponent
 * lazily builds a single ComponentManager. injectFragment casts this to
 * ChampionWithBuildDialogFragment, so any other subclass would fail on attach.
 */
package app.encyclopedia.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.build.ui.FragmentCImpl;
import colors.ColorUtils;
import components.ComponentManagerOwner;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.ui2.BaseBindingFragment;
import view.ViewProvider;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment;

public abstract class HiltBuildDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
    public HostContext componentManager;
    public boolean hasParentContext;
    public volatile ComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Once initComponentManager has run, the HostContext it made is returned. Before that, a
        // null base context gives null unless the flag recorded there is true.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext hostContext = this.componentManager;
        // A fragment re-attached to a different activity fails here, because its existing
        // HostContext still points at the first one.
        dagger.hilt.internal.Preconditions.checkState(hostContext == null || ComponentManager.findActivity(hostContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the lock lets only one thread construct it.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new HostContext(onGetLayoutInflater, this));
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new HostContext(super.getContext(), this);
            this.hasParentContext = AppServices.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // The injected flag makes repeated onAttach calls skip injection, so itemLibrary is set
        // once per instance.
        if (!this.injected) {
            this.injected = true;
            ChampionWithBuildDialogFragmentInjector injector = (ChampionWithBuildDialogFragmentInjector) generatedComponent();
            ((ChampionWithBuildDialogFragment) this).itemLibrary = (ItemDatabase) ((FragmentCImpl) injector).singletonComponent.cacheProvider.get();
        }
    }
}
