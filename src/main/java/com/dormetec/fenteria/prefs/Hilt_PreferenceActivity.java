package com.dormetec.fenteria.prefs;

import app.settings.ActivityInjector;

import app.build.ui.ActivityCImpl;

import com.dormetec.fenteria.activity.abs.BaseActivity;
import com.google.common.collect.ImmutableSet;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.e0_2;

public abstract class Hilt_PreferenceActivity extends BaseActivity implements p7.b_2 {
  public volatile n7.b_2 componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public n7.i_2 retainedViewModel;

  public Hilt_PreferenceActivity() {
    D(new ActivityInjector(this, 0));
  }

  /**
   * @return the component manager for this activity, created on first use
   */
  public final n7.b_2 activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new n7.b_2(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object b() {
    return activityComponentManager().b();
  }

  @Override
  public final e0_2 e() {
    e0_2 delegateFactory = super.e();
    j1.c_2 factoryFactory = ((ActivityCImpl) (m7.a_2) E1.a_2.A(this, m7.a_2.class)).a();
    // This throws if the delegate factory is null, before it is used.
    delegateFactory.getClass();
    j1.c_2 componentBuilder = (j1.c_2) factoryFactory.s;
    ImmutableSet keySet = (ImmutableSet) factoryFactory.r;
    return new m7.f_2(keySet, delegateFactory, componentBuilder);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a component-holding application the retained model is never set up, and
    // retainedViewModel stays null, which onDestroy allows for.
    if (getApplication() instanceof p7.b_2) {
      n7.b_2 retainedComponentManager = (n7.b_2) activityComponentManager().x;
      ComponentActivity owner = retainedComponentManager.s;
      m7.d_2 factory = new m7.d_2((ComponentActivity) retainedComponentManager.x, 1);
      g8.z_2 provider = new g8.z_2(owner.o(), factory, owner.f());
      U7.c_2 viewModelClass = S4.a_2.q(n7.d_2.class);
      String className = viewModelClass.k();
      // The class name forms the store key, so a class without one cannot be kept.
      if (className == null) {
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }
      this.retainedViewModel = ((n7.d_2) provider.l(viewModelClass,
          "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))).b;
      // The value is filled only when empty, so a recreated activity keeps the value that is
      // already stored.
      if ((p0.d_2) retainedViewModel.r == null) {
        retainedViewModel.r = f();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (retainedViewModel != null) {
      // The value is cleared so that the retained holder, which outlives this activity, keeps
      // nothing set by it.
      retainedViewModel.r = null;
    }
  }
}
