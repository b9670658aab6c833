/*
 * Declares an empty interface with no methods, so implementing it imposes nothing.
 */
package com.dormetec.fenteria.encyclopedia;

public interface EncyclopediaListener {
}
