/*
 * Reacts to every Result2 emitted to this observer by updating a checked state in the fragment's
 * adapter. The mode fixed at construction alone decides which value is passed and whether it is
 * checked.
 */
package offline

import androidx.lifecycle.Observer
import app.ui3.Result2
import com.dormetec.fenteria.offline.OfflineDownloadFragment

class DownloadProgressObserver internal constructor(
        val fragment: OfflineDownloadFragment, private val mode: Int) : Observer<Result2> {
    override fun onChanged(u: Result2) {
        when (mode) {
            // Only mode 0 passes false. Modes 1 and 2 check 2 and 3, and any other mode checks 4.
            0 -> fragment.adapter.setChecked(100, false)
            1 -> {
                u.toString()
                fragment.adapter.setChecked(2, true)
            }
            2 -> {
                u.toString()
                fragment.adapter.setChecked(3, true)
            }
            else -> {
                u.toString()
                fragment.adapter.setChecked(4, true)
            }
        }
    }
}
