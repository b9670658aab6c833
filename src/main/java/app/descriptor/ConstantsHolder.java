/*
 * Gives implementers access to the shared Defaults singleton as a constant.
 */
package app.descriptor;

public interface ConstantsHolder {
    Defaults CONSTANTS = Defaults.INSTANCE;
}
