/*
 * Base class for the leaderboard fragment that wraps the host context, builds one component
 * manager on demand and fills the fragment's library and catalog fields from singleton providers.
 * Attachment drives the flow: either onAttach overload calls the parent, then
 * ensureComponentContext wraps the host context once, then injectMembers assigns the dependencies
 * once. getContext and the layout inflater both hand out HostContext wrappers bound to this
 * fragment. The view-model factory is passed through ColorUtils.fragmentFactory.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.challenges.ChallengeCatalog;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import app.util3.AppUtils;
import com.dormetec.fenteria.library.LibraryManager;
import components.ComponentManagerOwner;
import colors.ColorUtils;
import services.AppServices;
import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ChallengeLeaderboardFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    private ContextWrapper componentContext;
    /**
     * Read outside the lock in generatedComponent; being volatile, a thread that sees it non-null
     * also sees the fully built manager.
     */
    private volatile ComponentManager componentManager;
    /**
     * Set when the wrapper is first built; when true, getContext builds and returns the wrapper
     * even while the parent reports no context.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock;
    /**
     * Makes injectMembers assign the dependency fields only on the first attach.
     */
    private boolean injected;

    public Hilt_ChallengeLeaderboardFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context getContext() {
        // Before attach the parent context is null, so this returns null unless the flag above was
        // set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on first attach, when no wrapper exists yet, and fails if the fragment is
        // attached again to a different activity, because the stored wrapper would still point at
        // the old one.
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test skips the lock once the manager exists, and
        // the second test stops two racing threads from each creating one.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ColorUtils.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment see a HostContext bound to it instead of the bare
        // inflater context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new HostContext(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        // Built only once, so later calls keep the first host context even if the parent later
        // returns another.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new HostContext(context, this);
            this.disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
        }
    }

    public final void injectMembers() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component has to implement the injector interface and also be a FragmentCImpl, whose
        // singletonComponent supplies both providers below.
        ChallengeLeaderboardFragment_GeneratedInjector generatedInjector = (ChallengeLeaderboardFragment_GeneratedInjector) generatedComponent();
        // This cast holds only when the concrete subclass is ChallengeLeaderboardFragment.
        ChallengeLeaderboardFragment challengeLeaderboardFragment = (ChallengeLeaderboardFragment) this;
        SingletonCImpl singletonCImpl = ((FragmentCImpl) generatedInjector).singletonComponent;
        challengeLeaderboardFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
        challengeLeaderboardFragment.challengeLibrary = (ChallengeCatalog) singletonCImpl.gameDataProvider.get();
    }
}
