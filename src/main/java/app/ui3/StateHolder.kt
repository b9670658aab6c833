package app.ui3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class StateHolder<T> {

    /**
     * Starts as EmptyResult so the value is never null, which getState relies on.
     */
    private val state = MutableLiveData<Result2>(EmptyResult())

    fun getState(): Result2 {
        return requireNotNull(state.value)
    }

    /** The state now, as the list rows read it. */
    val value: Result2 get() = getState()

    /**
     * Null both for states other than ValueResult and for a success that carried null.
     */
    @Suppress("UNCHECKED_CAST")
    val data: T?
        get() = getState().let {
            when (it) {
                is ValueResult -> it.value as T?
                else -> null
            }
        }

    /**
     * Only ValueResult and ErrorState count as done. EmptyResult and LoadingState do not.
     */
    val isDone: Boolean
        get() = when (getState()) {
            is ValueResult, is ErrorState -> true
            else -> false
        }

    fun observe(owner: LifecycleOwner, observer: Observer<in Result2>) {
        state.observe(owner, observer)
    }

    fun removeObservers(owner: LifecycleOwner) {
        state.removeObservers(owner)
    }

    /**
     * The set methods must run on the main thread. The post methods may run on any thread but
     * apply later, so getState can still show the old state right after posting.
     */
    fun setSuccess(data: Any?) {
        state.value = ValueResult(data)
    }

    fun setLoading(progress: Int, maxProgress: Int, statusDesc: String?) {
        state.value = LoadingState(statusDesc, progress, maxProgress)
    }

    fun setError(error: Throwable) {
        state.value = ErrorState(error)
    }

    /**
     * Property forms, as the view models write them from their loaders' threads: they post, like
     * postSuccess and postError.
     */
    var success: T?
        get() = data
        @JvmName("putSuccess") set(value) = postSuccess(value)

    var error: Throwable?
        get() = (getState() as? ErrorState)?.error
        @JvmName("putError") set(value) = postError(requireNotNull(value))

    fun showLoading(statusDesc: String? = null) {
        setLoading(0, 0, statusDesc)
    }

    /** Loading with its progress so far: [progress] of [maxProgress] done. */
    fun showLoading(statusDesc: String?, progress: Int, maxProgress: Int) {
        setLoading(progress, maxProgress, statusDesc)
    }

    fun resetAsync() {
        postIdle()
    }

    fun postError(e: Throwable) {
        state.postValue(ErrorState(e))
    }

    /** Back to the empty state, as before anything was loaded. */
    fun reset() {
        state.value = EmptyResult()
    }

    fun postIdle() {
        state.postValue(EmptyResult())
    }

    /** Loading, carrying the partial result so far (the team builder's suggestions as they come). */
    fun postLoading(payload: Any?) {
        state.postValue(LoadingState(null, 0, 0, payload))
    }

    fun postSuccess(loadedGames: Any?) {
        state.postValue(ValueResult(loadedGames))
    }

    companion object {
        @JvmStatic
        fun reset(holder: StateHolder<*>) {
            holder.reset()
        }

        fun resetAsync(holder: StateHolder<*>) {
            holder.resetAsync()
        }

        fun showLoading(holder: StateHolder<*>, statusDesc: String? = null) {
            holder.setLoading(0, 0, statusDesc)
        }

        fun postLoading(holder: StateHolder<*>) {
            holder.state.postValue(LoadingState(null, 0, 0, null))
        }
    }
}
