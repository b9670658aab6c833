/*
 * Plain Exception subclass that only forwards its message to the superclass.
 */
package com.dormetec.fenteria.champion

class ChampionNotFoundException(message: String): Exception(message)
