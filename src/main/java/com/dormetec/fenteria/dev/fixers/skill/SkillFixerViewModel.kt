/*
 * An empty view model that holds no state and has no behavior.
 */
package com.dormetec.fenteria.dev.fixers.skill

import androidx.lifecycle.ViewModel

class SkillFixerViewModel : ViewModel() {
}
