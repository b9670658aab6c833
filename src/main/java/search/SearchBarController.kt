package search

import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.hootsuite.nachos.NachoTextView

/** The search field in MainActivity's toolbar: shown with a screen's text watcher, hidden with its close button or back. */
class SearchBarController(private val activity: MainActivity, toolbar: Toolbar) {
    private val container: LinearLayout = toolbar.findViewById(R.id.search_container)
    val chipTextView: NachoTextView = toolbar.findViewById(R.id.search_chip_text)
    private val closeButton: ImageButton = toolbar.findViewById(R.id.search_close)
    private var watcher: TextWatcher? = null

    init {
        closeButton.setOnClickListener { activity.hideSearch() }
    }

    fun show(textWatcher: TextWatcher, requestFocus: Boolean) {
        watcher?.let { chipTextView.removeTextChangedListener(it) }
        watcher = textWatcher
        chipTextView.setText("")
        chipTextView.addTextChangedListener(textWatcher)
        container.visibility = View.VISIBLE
        if (requestFocus) chipTextView.requestFocus()
    }

    fun hide() {
        watcher?.let { chipTextView.removeTextChangedListener(it) }
        watcher = null
        chipTextView.setText("")
        container.visibility = View.GONE
    }

    /** The import screen's names (ImportGameFromSummonerFragment, SearchEditorListener): the chip field, its watcher, clearing it. */
    val chipView: NachoTextView get() = chipTextView

    fun setTextWatcher(textWatcher: TextWatcher, requestFocus: Boolean) = show(textWatcher, requestFocus)

    fun reset() = hide()
}
