/*
 * Result2 variant with no payload, the counterpart of ValueResult.
 */
package app.ui3;

public final class EmptyResult extends Result2 {}
