/*
 * Pairs a variable name with a DescriptionVariable in an immutable data class.
 */
package app.build

import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable

data class AdditionalInfo(val variableName: String, val descriptionVariable: DescriptionVariable)
