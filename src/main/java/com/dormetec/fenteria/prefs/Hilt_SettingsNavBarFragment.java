package com.dormetec.fenteria.prefs;

import app.settings.NavBarPrefs;
import settings.SettingsNavBarComponent;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.ui2.BaseBindingFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

/**
 * Only SettingsNavBarFragment may extend this class, because injectOnce casts this to that type.
 */
public abstract class Hilt_SettingsNavBarFragment<T extends S0.a_2> extends BaseBindingFragment<T> implements
        p7.b_2 {
  public volatile n7.h_2 componentManager;
  public n7.j componentContext;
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
    a6.a_2.c(
        componentContext == null || n7.h_2.c(componentContext) == activity,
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
    // Double-checked locking: the volatile field makes the published manager visible to every
    // thread, and the lock allows only one creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new n7.h_2(this);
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
    // Inflated views see a context that wraps this fragment.
    return inflater.cloneInContext(new n7.j(inflater, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // This is built on the first call only, and later attaches reuse it unchanged.
      componentContext = new n7.j(super.A(), this);
      disableGetContextFix = b6.b_2.C(super.A());
    }
  }

  // Field injection from the singleton component; runs once per instance.
  public final void injectOnce() {
    if (!injected) {
      // The flag is set before the lookup, so one that throws is not retried on the next attach.
      injected = true;
      SettingsNavBarComponent component = (SettingsNavBarComponent) b();
      SettingsNavBarFragment fragment = (SettingsNavBarFragment) this;
      SingletonCImpl singletonCImpl = ((FragmentCImpl) component).singletonCImpl;
      fragment.navBarPrefs = (NavBarPrefs) singletonCImpl.navBarPrefsProvider.get();
      fragment.prefsRepository = (PrefsRepository) singletonCImpl.prefsRepositoryProvider.get();
    }
  }
}
