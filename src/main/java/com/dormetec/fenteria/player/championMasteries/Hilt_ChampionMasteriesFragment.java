package com.dormetec.fenteria.player.championMasteries;

import callbacks.ChampionMasteriesComponent;

import app.champions.ChampionRepository;

import app.build.ui.FragmentCImpl;

import app.ui2.BaseBindingFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.platform.h_2;
import app.platform.j;

/**
 * Only ChampionMasteriesFragment may extend this class, because injectOnce casts this to that
 * type.
 */
public abstract class Hilt_ChampionMasteriesFragment<T extends S0.a_2> extends BaseBindingFragment<T> implements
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
    // A second attach must bring the same activity, because the wrapped context built on the first
    // attach is kept and reused.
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
    // The volatile field lets later callers skip the lock, and the second check inside the lock
    // ensures only one manager is ever built.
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
    // Views are inflated with a context that wraps this fragment, not with the plain inflater's
    // context.
    return inflater.cloneInContext(new j(inflater, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = new j(super.A(), this);
      disableGetContextFix = b6.b_2.C(super.A());
    }
  }

  // Field injection from the singleton component; runs once per instance.
  public final void injectOnce() {
    if (!injected) {
      // The flag is set before the lookup, so a lookup that throws is not tried again on a later
      // attach.
      injected = true;
      ChampionMasteriesComponent component = (ChampionMasteriesComponent) b();
      ((ChampionMasteriesFragment) this).championRepository =
          (ChampionRepository) ((FragmentCImpl) component).singletonCImpl.championRepositoryProvider.get();
    }
  }
}
