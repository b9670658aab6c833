package com.dormetec.fenteria.mainactivity;

import app.settings.ActivityInjector;

import app.build.ui.ActivityCImpl;

import m7.f_2;

import app.platform.i_2;

import app.descriptors3.z_2;

import com.dormetec.fenteria.activity.abs.BaseActivity;

import com.google.common.collect.ImmutableSet;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.i0_2;

/**
 * Hilt base for MainActivity. It holds the lazily built component manager and a holder fetched
 * from a ViewModel.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements p7.b_2 {
    public volatile n7.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    public i_2 viewModel;

    public Hilt_MainActivity() {
        D(new ActivityInjector(this, 2));
    }

    public final n7.b_2 getComponentManager() {
        // Volatile plus a second check under the lock means only one manager is ever constructed.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new n7.b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final e0_2 e() {
        e0_2 e = super.e();
        j1.c_2 viewModelFactories = ((ActivityCImpl) (m7.a_2) E1.a_2.A(this, m7.a_2.class)).a();
        // Throws NullPointerException at this point if the default factory from super is null.
        e.getClass();
        j1.c_2 builder = (j1.c_2) viewModelFactories.s;
        ImmutableSet keys = (ImmutableSet) viewModelFactories.r;
        return new f_2(keys, e, builder);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped entirely when the application does not implement p7.b_2. In that case viewModel
        // stays null.
        if (getApplication() instanceof p7.b_2) {
            n7.b_2 manager = (n7.b_2) getComponentManager().x;
            ComponentActivity componentActivity = manager.s;
            ComponentActivity owner = (ComponentActivity) manager.x;
            m7.d_2 factory = new m7.d_2(owner, 1);
            i0_2 store = componentActivity.o();
            p0.d_2 extras = componentActivity.f();
            z_2 provider = new z_2(store, factory, extras);
            U7.c_2 kClass = S4.a_2.q(n7.d_2.class);
            // A null name means a local or anonymous class, which is rejected below.
            String k = kClass.k();
            if (k != null) {
                // This is the default ViewModelProvider key format, so the same n7.d_2 instance
                // comes back across configuration changes.
                i_2 holder = ((n7.d_2) provider.l(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(k))).b;
                this.viewModel = holder;
                // r is filled from f() only while empty. A value set by an earlier activity
                // instance is kept.
                if ((p0.d_2) holder.r == null) {
                    holder.r = f();
                    return;
                }
                return;
            }
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        i_2 holder = this.viewModel;
        if (holder != null) {
            // Cleared on destroy so the holder, which outlives this activity, stops pointing at
            // its value.
            holder.r = null;
        }
    }
}
