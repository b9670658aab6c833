/*
 * Holds an optional view binding for a dialog fragment and logs each lifecycle step to the error
 * reporter, tagged with the class name. Subclasses that implement BackPressHandler are hooked into
 * the activity's back dispatcher. The binding lives from when a subclass sets it until
 * onDestroyView clears it.
 */
package app.ui2

import base.BackPressHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import reporting.ErrorReporter
import view.ViewProvider

/**
 * Base fragment that holds a view binding and logs its lifecycle
 */
open class BaseBindingFragment<T : ViewProvider> : androidx.fragment.app.DialogFragment() {
  private val logTag = this::class.java.canonicalName ?: "UNKNOWN_CLASS"
  private var _binding: T? = null
  /**
   * Throws if read before a binding is set or after onDestroyView, so check hasBinding first.
   */
  var binding: T
    get() = _binding!!
    @JvmName("assignBinding") set(value) { _binding = value }

  val hasBinding: Boolean
    get() = _binding != null

  /** Same as hasBinding, in the call form most screens use. */
  fun hasBinding(): Boolean = hasBinding

  fun setBinding(binding: ViewProvider?) {
    _binding = binding as T?
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (this is BackPressHandler) {
      // Registered with this fragment as lifecycle owner, so the callback is active only while the
      // fragment is started and is dropped when it is destroyed.
      requireActivity().onBackPressedDispatcher.addCallback(
        this,
        BackPressCallback(this, 0)
      )
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onCreateView()")
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onViewCreated()")
  }

  override fun onStart() {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onStart()")
    super.onStart()
  }

  /**
   * Final, so subclasses cannot change resume or pause handling.
   */
  final override fun onResume() {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onResume()")
    super.onResume()
  }

  final override fun onPause() {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onPause()")
    super.onPause()
  }

  override fun onStop() {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onStop()")
    super.onStop()
  }

  override fun onDestroyView() {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onDestroyView()")
    super.onDestroyView()
    // Cleared after super, so any later read of binding throws.
    _binding = null
  }

  override fun onSaveInstanceState(outState: Bundle) {
    ErrorReporter.getInstance().log("[$logTag] Lifecycle: onSaveInstanceState()")
    super.onSaveInstanceState(outState)
  }

  fun runIfAdded(runnable: Runnable) {
    if (isAdded) {
      // Checks again on the UI thread, because the fragment may detach or the activity may finish
      // before the posted block runs.
      activity?.runOnUiThread { if (activity?.isFinishing == false && isAdded) runnable.run() }
    }
  }
}
