/*
 * Pairs a lower and an upper value that share one type T.
 */
package types.approx

data class ApproximationBounds<T>(val lower: T, val upper: T)
