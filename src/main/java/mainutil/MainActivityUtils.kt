package mainutil

import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * Settings a screen hands the main activity when it opens. The ranked stats dialog calls it with
 * (false, 3); the older copy of that dialog told the activity a dialog was shown, which this
 * version's MainActivity keeps no state for, so there is nothing to set.
 */
object MainActivityUtils {
    @JvmStatic
    fun configure(activity: MainActivity, showToolbar: Boolean, mode: Int) {
    }
}
