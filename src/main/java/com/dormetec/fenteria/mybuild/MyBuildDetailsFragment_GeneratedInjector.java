/*
 * Empty marker type that the fragment's generated component is cast to during injection.
 */
package com.dormetec.fenteria.mybuild;

public interface MyBuildDetailsFragment_GeneratedInjector {
}
