package app.variables;

import app.ui.ProviderFactory;

/**
 * Abstract with nothing but the static field, so it serves only as a holder.
 */
public abstract class LazyConstants {

	// Lazily created from provider variant 2
	public static final A7.c_2 value = kotlin.a_2.a(new ProviderFactory(2));

}
