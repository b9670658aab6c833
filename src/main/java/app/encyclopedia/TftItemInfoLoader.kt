/*
 * Fills the TFT item detail page in two stages. Kind 0 only hands a kind-1 loader to the fragment
 * library's runWhenLoaded. The kind-1 run reads the item key from the arguments, looks the item up
 * in the repository and binds its icon, name and description. It then lists every item whose
 * recipe contains this one as a clickable row and builds the recipe tree, hiding either section
 * when it has nothing to show. Every view is reached through requireBinding, so the run needs the
 * fragment's binding to exist.
 */
package app.encyclopedia

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.ActionFunction
import bindings.TftItemInfoBinding
import app.ui3.UiUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.TftItemInfoFragment
import com.dormetec.fenteria.view.LoadingView

class TftItemInfoLoader(val fragment: TftItemInfoFragment, val kind: Int) : () -> Unit {

    override fun invoke() {
        // Any kind other than 0 takes the filling branch.
        when (this.kind) {
            0 -> {
                // The fill step is handed to the library rather than run now.
                this.fragment.library.runWhenLoaded(TftItemInfoLoader(this.fragment, 1))
            }
            else -> {

                // The page is filled only while the fragment is added. Otherwise the call does nothing.
                if (this.fragment.isAdded) {

                    // requireArguments throws when the fragment has no arguments, and a missing
                    // arg_key throws just below, so the page always needs a key.
                    val arg = this.fragment.requireArguments().getString("arg_key")
                    if (arg == null) {
                        throw IllegalStateException("Required value was null.".toString())
                    }
                    val context = this.fragment.repository
                    val it = context.getItemByKey(arg)
                    if (it == null) {
                        // An unknown key shows the not-found message and leaves the rest of the
                        // page unbound.
                        val view = this.fragment.requireBinding() as TftItemInfoBinding
                        view.loadingView.showMessage(R.string.couldnt_find_item)
                    } else {
                        val view = this.fragment.requireBinding() as TftItemInfoBinding
                        LoadingView.applyAnimationQuality(view.loadingView, 3)
                        val act = this.fragment.activity
                        // If there is no activity, no text, image or list is bound.
                        if (act != null) {
                            // One inflater from the activity is reused for every build row.
                            val from = LayoutInflater.from(act)
                            val arg1 = this.fragment.requireBinding() as TftItemInfoBinding
                            UiUtils.loadImage(arg1.icon, it, ActionFunction(14))
                            val tag = this.fragment.requireBinding() as TftItemInfoBinding
                            tag.nameText.setText(it.name)
                            val raw = this.fragment.requireBinding() as TftItemInfoBinding
                            raw.descriptionText.setText(it.getCompletedDesc(act))

                            // Keys of the items that are built from this item
                            val from2 = ArrayList<String>()
                            // A candidate is kept when its own recipe list names this item's key,
                            // and rows follow the order of itemsInfo.
                            for (candidate in context.itemsInfo) {
                                val key: String?
                                if (candidate.from.contains(it.key)) {
                                    key = candidate.key
                                } else {
                                    key = null
                                }
                                if (key != null) {
                                    from2.add(key)
                                }
                            }

                            // count tracks rows actually added, not keys collected. With three
                            // keys of which one fails lookup, count ends at 2.
                            var count = 0
                            for (name in from2) {
                                val buildItem = context.getItemByKey(name)
                                if (buildItem == null) {
                                    val desc = Exception()
                                    // A fresh Exception is logged only to record the stack trace,
                                    // and the key is skipped while the loop goes on.
                                    Log.e("TftItemInfoFragment",
                                            "Cannot find item with id: " + name,
                                            desc)
                                    continue
                                }
                                // Passing the container with attachToRoot false gives the row the
                                // container's layout params, and the row is then added explicitly
                                // further down.
                                val list = from.inflate(R.layout.item_tft_build_item, (this.fragment.requireBinding() as TftItemInfoBinding).buildsIntoContainer, false)
                                val im = list.findViewById<ImageView>(R.id.imageView)
                                val nameView = list.findViewById<TextView>(R.id.name)
                                UiUtils.loadImage(im, buildItem, ActionFunction(14))
                                nameView.setText(buildItem.name)
                                list.setOnClickListener(ClickDispatcher(this.fragment, 4, buildItem))
                                val view4 = this.fragment.requireBinding() as TftItemInfoBinding
                                view4.buildsIntoContainer.addView(list)
                                count++
                            }
                            // With no rows, the header and the empty container are both hidden.
                            if (count == 0) {
                                val view = this.fragment.requireBinding() as TftItemInfoBinding
                                view.buildsIntoHeader.setVisibility(View.GONE)
                                val cc = this.fragment.requireBinding() as TftItemInfoBinding
                                cc.buildsIntoContainer.setVisibility(View.GONE)
                            }
                            // An item with no components gets no recipe section. Otherwise the
                            // fragment builds the recipe nodes into recipeContainer starting from
                            // this item.
                            if (it.from.isEmpty()) {
                                val binding = this.fragment.requireBinding() as TftItemInfoBinding
                                binding.recipeHeader.setVisibility(View.GONE)
                                val fba = this.fragment.requireBinding() as TftItemInfoBinding
                                fba.recipeContainer.setVisibility(View.GONE)
                            } else {
                                this.fragment.addRecipeNodes((this.fragment.requireBinding() as TftItemInfoBinding).recipeContainer, it, it, 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
