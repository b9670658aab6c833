/*
 * Function object that tells the multiple-choice dialog fragment to dismiss its choices.
 */
package com.dormetec.fenteria.prefs

private class DismissChoicesAction(
    val fragment: MultipleChoiceDialogFragment
) : () -> Unit {
    override fun invoke(): Unit = fragment.dismissChoices()
}
