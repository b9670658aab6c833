/*
 * Runs BuildAnalyzer on the IO dispatcher inside viewModelScope and hands buildLiveData either the
 * resulting calculator or a BuildAnalysisException, so each call ends in exactly one post.
 */
package com.dormetec.fenteria.build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.BuildCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui3.StateHolder

class BuildAnalysisViewModel(
    private val buildAnalyzer: BuildAnalyzer
) :
    ViewModel() {

    val buildLiveData = StateHolder<BuildCalculator>()

    fun analyzeBuild(concentrate: BuildConcentrate) =
        viewModelScope.launch(Dispatchers.IO) {
            val buildCalc = buildAnalyzer.analyzeBuild(concentrate)
            // A null result, which the analyzer returns for an unknown champion id, becomes an
            // error.
            if (buildCalc != null) {
                buildLiveData.postSuccess(buildCalc)
            } else {
                buildLiveData.postError(BuildAnalysisException())
            }
        }

    class BuildAnalysisException : Exception()
}
