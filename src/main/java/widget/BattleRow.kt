package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** One match of a bracket: its teams' lines stacked in a LinearLayout. */
class BattleRow(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr)
