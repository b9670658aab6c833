/*
 * Holds odds and pool tables as nested lists, the type the Gson adapter targets.
 */
package com.dormetec.fenteria.tft.website_adapter

class RollingOddsObj(
    val odds: List<List<Double>>,
    val pool: List<List<Int>>
)
