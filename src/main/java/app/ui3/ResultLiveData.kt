package app.ui3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A load's state (EmptyResult, ValueResult, ErrorState) as LiveData: the analysis view model's store.
 * Observers take either the whole state or, with a function, only the loaded value.
 */
class ResultLiveData<T> : MutableLiveData<Result2>(EmptyResult()) {
    fun postSuccess(data: T) = postValue(ValueResult(data))

    fun postError(e: Throwable) = postValue(ErrorState(e))

    /** Calls [onSuccess] with each loaded value; other states are passed over. */
    @Suppress("UNCHECKED_CAST")
    fun observe(owner: LifecycleOwner, onSuccess: (T) -> Unit) =
        observe(owner, Observer<Result2> { if (it is ValueResult) onSuccess(it.value as T) })
}
