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

    fun setCurrentPage(page: Int) {
        currentPage.i(page)
    }

    fun setLastPage(page: Int) {
        lastPage.i(page)
    }

    fun reset() {
        lastPage.i(-1)
        currentPage.i(-1)
    }
}
