package com.dormetec.fenteria.previews

import androidx.lifecycle.ViewModel
import app.ui3.StateHolder

/** A view model whose work reports through [state]: loading, a value of T, or an error. */
abstract class ListViewModel<T> : ViewModel() {
    val state = StateHolder<T>()
}
