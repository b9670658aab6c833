/*
 * Registers each ZoneRulesProvider from a list through ZoneRulesProvider.registerProvider. The
 * list here comes from an empty array, so the loop runs zero times.
 */
package org.threeten.bp.zone;

import org.threeten.bp.zone.ZoneRulesProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ZoneProviderLoader extends ZoneProviderInitializer {
    @Override
    public final void initialize() {
        Iterator<ZoneRulesProvider> providerIterator;
        try {
            providerIterator = Arrays.asList(new ZoneRulesProvider[0]).iterator();
        } catch (Throwable t) {
            // Any failure while building the iterator is rethrown as ServiceConfigurationError,
            // with the original kept as its cause.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        while (providerIterator.hasNext()) {
            ZoneRulesProvider provider = providerIterator.next();
            try {
                ZoneRulesProvider.registerProvider(provider);
            } catch (ServiceConfigurationError ex) {
                // After a skipped provider the loop continues with the next one. Any other cause
                // propagates and stops registration.
                if (!(ex.getCause() instanceof SecurityException)) {
                    throw ex;  // only security exceptions are ignored
                }
            }
        }
    }
}
