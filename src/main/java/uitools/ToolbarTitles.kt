package uitools

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dormetec.fenteria.R

/**
 * Shows [title] as the activity's toolbar title; with [updateTitleView] the toolbar's title field
 * (edit_toolbar_title, present while a build is edited) gets it too. [showTitle], [hideSubtitle]
 * and [toolbarFlags] are the caller's toolbar options; only the title is applied here.
 */
fun Fragment.updateToolbar(title: String?, showTitle: Boolean, hideSubtitle: Boolean, toolbarFlags: Int, updateTitleView: Boolean) {
    val activity = activity as? AppCompatActivity ?: return
    activity.supportActionBar?.title = title
    if (updateTitleView) {
        activity.findViewById<EditText>(R.id.edit_toolbar_title)?.setText(title)
    }
}
