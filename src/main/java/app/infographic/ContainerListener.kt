package app.infographic

import androidx.lifecycle.Observer
import app.ui3.ActivityInsets
import app.ui3.FilterSheet

/**
 * Insets observer of a shown container; kind 7 keeps a FilterSheet clear of the system bars: the
 * top inset goes to its position (the sheet's top margin), the bottom inset to its scrollPosition
 * (the list's bottom padding).
 */
class ContainerListener(private val target: Any, private val kind: Int) : Observer<ActivityInsets> {
    override fun onChanged(value: ActivityInsets) {
        val sheet = target as FilterSheet
        sheet.position.value = value.topInset
        sheet.scrollPosition.value = value.bottomInset
    }
}
