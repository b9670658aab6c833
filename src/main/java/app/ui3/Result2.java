/*
 * Abstract base with no members, extended by EmptyResult and ValueResult.
 */
package app.ui3;

public abstract class Result2 {}
