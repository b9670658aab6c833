/*
 * Makes a new RetainedLifecycleImpl on each get(); ActivityRetainedCImpl caches one through
 * DoubleCheck.
 */
package app.build.ui;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider {

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
