package com.dormetec.fenteria.champions_screen

import android.text.Editable
import androidx.lifecycle.ViewModel

/**
 * Keeps the champions screen's search text.
 */
class ChampionsFragmentViewModel : ViewModel() {
    /**
     * Search text restored into the toolbar search view when the list is set up.
     */
    var searchText: Editable? = null
}
