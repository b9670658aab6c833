package app.composition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui3.ResultLiveData
import com.dormetec.fenteria.lol_composition.DrameDexData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class AnalysisViewModel : ViewModel() {
    val store = ResultLiveData<DrameDexData>()

    /**
     * Loads on the IO dispatcher. A null result is posted as an error, and an IOException is
     * posted as an error too.
     */
    fun loadCompositionsData() {
        viewModelScope.launch {
            var compositionData: DrameDexData? = null
            try {
                withContext(Dispatchers.IO) {
                    compositionData = CompositionRepository.load()
                }
            } catch (e: IOException) {
                // an I/O failure is reported as an error
                store.postError(RuntimeException(e))
                return@launch
            }

            val data = compositionData
            if (data != null) {
                store.postSuccess(data)
            } else {
                // A null result is reported as a bare RuntimeException.
                store.postError(RuntimeException())
            }
        }
    }
}
