/*
 * Empty abstract class with no members, fields or behaviour.
 */
package com.dormetec.fenteria.build;

public abstract class OldBuildConcentrate {

}
