/*
 * Empty interface; Hilt_EsportsPlayerFragment casts its component to this type before injecting.
 */
package com.dormetec.fenteria.esports.player;

public interface EsportsPlayerFragment_GeneratedInjector {
}
