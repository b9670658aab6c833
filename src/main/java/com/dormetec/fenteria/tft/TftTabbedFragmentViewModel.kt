package com.dormetec.fenteria.tft

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds page indices for the TFT pager; -1 means no page has been selected yet.
 */
class TftTabbedFragmentViewModel : ViewModel() {
    private val lastPage = MutableLiveData<Int>(-1)
    private val currentPage = MutableLiveData<Int>(-1)

    val currentPageLiveData: MutableLiveData<Int>
        get() = currentPage

    val lastPageLiveData: MutableLiveData<Int>
        get() = lastPage

    // The selected pager page, as the tab pages observe it.
    val selectedTab: MutableLiveData<Int>
        get() = currentPage

    // Each value asks the selected tab to load its content again.
    val refreshRequests = MutableLiveData<Unit>()

    fun setCurrentPage(page: Int) {
        currentPage.value = page
    }

    fun setLastPage(page: Int) {
        lastPage.value = page
    }

    fun reset() {
        lastPage.value = -1
        currentPage.value = -1
    }
}
