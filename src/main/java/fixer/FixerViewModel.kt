package fixer

import androidx.lifecycle.ViewModel

/** The developer screen's fixer view model; DevFragment declares it and calls no member. */
class FixerViewModel : ViewModel()
