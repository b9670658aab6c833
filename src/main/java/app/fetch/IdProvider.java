/*
 * Supplies a long identifier on demand; ZeroIdProvider implements it.
 */
package app.fetch;

public interface IdProvider {

    long getId();
}
