/*
 * The result state that holds the throwable which ended a load.
 */
package app.ui3

class ErrorState(val error: Throwable) : Result2()
