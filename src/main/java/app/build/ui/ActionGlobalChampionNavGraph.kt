/*
 * Builds the navigation action to the champion graph. Its bundle holds a fixed launch source of 2,
 * the champion id, a null shared element name and the start page. Equality, hashing and the text
 * form depend only on id and startPage.
 */
package app.build.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R

class ActionGlobalChampionNavGraph(
    val id: Int,
    val startPage: Int
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The launch source is the same constant for every instance, so it plays no part in
            // equality.
            result.putInt("launched_from", 2)
            result.putInt("champion_id", this.id)
            result.putString("shared_element_name", null)
            result.putInt("start_page_id", this.startPage)
            return result
        }
    override val actionId: Int = R.id.action_global_championNavGraph
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionGlobalChampionNavGraph) return false
        if (this.id != other.id) return false
        if (null != null) return false
        if (this.startPage != other.startPage) return false
        return true
    }
    /**
     * The hash starts from 2, and the null slot adds 0. For example, id 7 and startPage 1 give
     * 31*2+7 = 69, then 31*69+0 = 2139, then 31*2139+1 = 66310.
     */
    override fun hashCode(): Int {
        var result = 2
        result = 31 * result + id
        result = 31 * result + null.hashCode()
        result = 31 * result + startPage
        return result
    }
    override fun toString(): String {
        return "ActionGlobalChampionNavGraph(launchedFrom=2, championId=$id, sharedElementName=null, startPageId=$startPage)"
    }
}
