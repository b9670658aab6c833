package app.champion.splash

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import view.ViewProvider

/**
 * A dialog that keeps its view binding in [binding] (set in onCreateView) and takes its view models
 * from the activity's factory (the app's wiring), as its injected view model needs.
 */
open class BaseBindingDialogFragment<T : ViewProvider> : DialogFragment() {
    lateinit var binding: T

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
