/*
 * Tags the activity's item view at index with that index, then reports that view as clicked; both
 * kind values do the same.
 */
package app.ui

import android.view.View
import com.dormetec.fenteria.activity.ImmersiveActivity

class ItemClickListener(val activity: ImmersiveActivity, val index: Int, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            activity.itemView[index].tag = index
            activity.onItemViewClicked(activity.itemView[index])
            return
        }
        activity.itemView[index].tag = index
        activity.onItemViewClicked(activity.itemView[index])
    }
}
