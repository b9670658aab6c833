package app.settings

import androidx.annotation.DrawableRes

/**
 * A row of an icon spinner (ItemArrayAdapter): the kind of choice it stands for, its icon and
 * its label.
 */
data class SpinnerItem(val type: Int, @DrawableRes val iconRes: Int, val label: String)
