/*
 * Groups a Q_2 with two read-only x_2 projections.
 */
package types.approx

import d8.Q_2
import S8.x_2

class TypeParameterProjections(
    val typeParameter: Q_2,
    val inProjection: x_2,
    val outProjection: x_2
)
