package com.dormetec.fenteria.player.infographic;

import app.champions.ChampionRepository;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import infographic.PlayerInfographicComponent;

import offline.OfflineStorage;

import app.ui2.BaseBindingFragment;

import com.dormetec.fenteria.library.LibraryManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.platform.h_2;
import app.platform.j;

/**
 * Only PlayerInfographicFragment may extend this class, because injectOnce casts this to that
 * type.
 */
public abstract class Hilt_PlayerInfographicFragment<T extends S0.a_2> extends BaseBindingFragment<T> implements
        p7.b_2 {
  public volatile h_2 componentManager;
  public j componentContext;
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  // Returns null once detached unless the context fix is disabled.
  @Override
  public final Context A() {
    if (super.A() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final void X(Activity activity) {
    super.X(activity);
    // A second attach must bring the same activity, because the wrapped context from the first
    // attach is kept.
    a6.a_2.c(
        componentContext == null || h_2.c(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public final void Y(Context context) {
    super.Y(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public final Object b() {
    // Double-checked locking: the volatile read avoids the lock once the manager exists, and the
    // inner check stops a second one being built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new h_2(this);
        }
      }
    }
    return componentManager.b();
  }

  @Override
  public final e0_2 e() {
    return I9.b_2.p(this, super.e());
  }

  @Override
  public final LayoutInflater f0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.f0(savedInstanceState);
    // Inflated views get a context that wraps this fragment.
    return inflater.cloneInContext(new j(inflater, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // This is built only once, from the first host context, and every later call reuses it.
      componentContext = new j(super.A(), this);
      disableGetContextFix = b6.b_2.C(super.A());
    }
  }

  // Field injection from the singleton component; runs once per instance.
  public final void injectOnce() {
    if (!injected) {
      // The flag is set first, so a failing lookup is never repeated.
      injected = true;
      PlayerInfographicComponent component = (PlayerInfographicComponent) b();
      PlayerInfographicFragment fragment = (PlayerInfographicFragment) this;
      SingletonCImpl singletonCImpl = ((FragmentCImpl) component).singletonCImpl;
      fragment.libraryManager = (LibraryManager) singletonCImpl.libraryManagerProvider.get();
      fragment.championRepository = (ChampionRepository) singletonCImpl.championRepositoryProvider.get();
      OfflineStorage offlineStorage = (OfflineStorage) singletonCImpl.offlineStorageProvider.get();
    }
  }
}
