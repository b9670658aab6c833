/*
 * Builds one of two objects on request, chosen by id. It makes either a ColorRamp from an activity
 * component's activity or a BinaryIndex from a singleton component's application context.
 */
package app.build.ui;

import compat.BundleUtils;
import app.index.BinaryIndex;
import app.ui3.ColorRamp;

import android.content.Context;

import javax.inject.Provider;
import dagger.hilt.internal.GeneratedComponent;

public final class ProviderFactory implements Provider {

    public final int id;
    public final GeneratedComponent module;

    public ProviderFactory(GeneratedComponent module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        // Id 0 expects the module to be an ActivityCImpl, and any other id expects a
        // SingletonCImpl. A mismatched pair throws ClassCastException at get(), not at
        // construction.
        switch (this.id) {
            case 0: {
                ActivityCImpl provider =
                        (ActivityCImpl) this.module;

                return new ColorRamp(provider.activity);
            }
            default: {
                Context provider =
                        ((SingletonCImpl) this.module).applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new BinaryIndex(provider);
            }
        }
    }
}
