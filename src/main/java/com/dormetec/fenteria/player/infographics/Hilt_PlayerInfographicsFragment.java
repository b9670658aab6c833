package com.dormetec.fenteria.player.infographics;

import observers.PlayerInfographicsComponent;

import app.ui2.BaseBindingFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.platform.h_2;
import app.platform.j;

/**
 * The casts in X and Y fail for any subclass other than PlayerInfographicsFragment.
 */
public abstract class Hilt_PlayerInfographicsFragment<T extends S0.a_2> extends BaseBindingFragment<T> implements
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
    // A later attach must use the same activity that the kept context wraps.
    a6.a_2.c(
        componentContext == null || h_2.c(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    // Nothing to inject; only the component type is checked.
    if (!injected) {
      injected = true;
      PlayerInfographicsComponent component = (PlayerInfographicsComponent) b();
      PlayerInfographicsFragment fragment = (PlayerInfographicsFragment) this;
    }
  }

  @Override
  public final void Y(Context context) {
    super.Y(context);
    ensureComponentContext();
    // This is the same flag as in X, so whichever attach callback runs first does the cast and the
    // other one skips it.
    if (!injected) {
      injected = true;
      PlayerInfographicsComponent component = (PlayerInfographicsComponent) b();
      PlayerInfographicsFragment fragment = (PlayerInfographicsFragment) this;
    }
  }

  @Override
  public final Object b() {
    // The inner check under the lock makes sure only one manager is created, even when called from
    // several threads.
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
    return inflater.cloneInContext(new j(inflater, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // This is created once and never rebuilt, even if a later attach passes a new context.
      componentContext = new j(super.A(), this);
      disableGetContextFix = b6.b_2.C(super.A());
    }
  }
}
