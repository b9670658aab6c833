/*
 * Pages a ViewPager across five page views that already exist in the pager's layout.
 * instantiateItem finds each view by id instead of inflating it, destroyItem leaves it in place,
 * and each view serves as its own key. pageVisible must be assigned before the pager asks for the
 * count.
 */
package app.encyclopedia

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import android.view.View
import com.dormetec.fenteria.R

class EncyclopediaPageAdapter : PagerAdapter() {
    /**
     * lateinit: reading getCount before assignment throws. Only the array's length is used here.
     */
    public lateinit var pageVisible: BooleanArray

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    public override fun getCount(): Int {
        return pageVisible.size
    }

    public override fun instantiateItem(pager: ViewGroup, position: Int): View {
        return pager.findViewById(this.pageViewId(position))
    }

    fun pageViewId(id: Int): Int {
        // Positions 0 to 4 map to the five root views; any other position gives id 0.
        when (id) {
            0 -> return R.id.root_champion_view
            1 -> return R.id.root_item_view
            2 -> return R.id.root_spell_view
            3 -> return R.id.root_summoner_view
            4 -> return R.id.root_dragon_view
            else -> return 0
        }
    }

    /**
     * instantiateItem returns the page view as its own key, so identity is the match.
     */
    public override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        return arg0 === arg1
    }
}
