/*
 * Wraps a Kotlin function as a Java Runnable that calls it unchanged on run().
 */
package com.dormetec.fenteria.esports

internal class CheckFieldsAndLaunchRunnable(
    private val runnable: () -> Unit
) : Runnable {

    override fun run() {
        runnable()
    }

}
