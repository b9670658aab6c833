/*
 * Builds the TFT item info screen with the same pattern as the champion screen. Child views are
 * looked up in order and bound into a TftItemInfoBinding, and the first missing one raises a
 * NullPointerException. onViewCreated shows the loading view and hands a TftItemInfoLoader to the
 * library manager. addRecipeNodes fills a RecipeTree by inflating one node per item and following
 * each item's component keys through the TFT library.
 */
package com.dormetec.fenteria.encyclopedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import app.ui2.BaseBindingFragment2
import bindings.TftItemInfoBinding
import app.callbacks.ActionFunction
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.view.RecipeTree
import app.ui3.UiUtils
import app.settings.ViewClickListener
import app.encyclopedia.TftItemInfoLoader
import services.AppServices
import app.support.ViewFinder

class TftItemInfoFragment() : BaseBindingFragment2<TftItemInfoBinding>() {

    val library = AppServices.libraryManager()
    val repository = library.tftLibrary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_tft_item_info, container, false)

        // Binds every required child view; the id of the first missing one is reported below.
        var missingId = R.id.pick_barrier
        run {
            // The barrier is checked for presence only and is not part of the binding.
            ViewFinder.findChildViewById(rootView, R.id.pick_barrier) as Barrier? ?: return@run
            missingId = R.id.enc_tft_item_description
            val textView1 = ViewFinder.findChildViewById(rootView, R.id.enc_tft_item_description) as TextView? ?: return@run
            missingId = R.id.enc_linear_layout
            val linearLayout = ViewFinder.findChildViewById(rootView, R.id.enc_linear_layout) as LinearLayout? ?: return@run
            missingId = R.id.enc_text_view2_0110
            val textView2 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view2_0110) as TextView? ?: return@run
            missingId = R.id.imgViewIcon
            val icon = ViewFinder.findChildViewById(rootView, R.id.imgViewIcon) as ImageView? ?: return@run
            missingId = R.id.bans_loading_view
            val loadingView = ViewFinder.findChildViewById(rootView, R.id.bans_loading_view) as LoadingView? ?: return@run
            missingId = R.id.enc_text_view3_051c
            val textView3 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view3_051c) as TextView? ?: return@run
            missingId = R.id.enc_recipe_tree
            val recipeTree = ViewFinder.findChildViewById(rootView, R.id.enc_recipe_tree) as RecipeTree? ?: return@run
            missingId = R.id.pick_title
            val textView4 = ViewFinder.findChildViewById(rootView, R.id.pick_title) as TextView? ?: return@run

            setBinding(
                TftItemInfoBinding(
                    rootView as FrameLayout, textView1, linearLayout, textView2, icon, loadingView,
                    textView3, recipeTree, textView4
                )
            )

            return binding.root
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.showLoading()

        // Unlike the champion screen, the loader instance is passed directly rather than built
        // inside a lambda.
        library.loadAllIfNeeded(false, TftItemInfoLoader(this, 0))
    }

    /**
     * Adds nodes depth first: the item itself, then each resolvable component with its own
     * components, and so on. For an item whose from is [A, B], where A's from is [C], nodes are
     * added as item (depth 0), A (1), C (2), B (1). rootInfo is passed down unchanged to every
     * node's click listener.
     */
    fun addRecipeNodes(tree: RecipeTree, rootInfo: TftItemInfo, item: TftItemInfo, depth: Int) {

        // Returns without adding anything when the fragment has no context.
        val ctx = context ?: return

        // Inflated without attaching so the node can be set up fully before addView adds it to the
        // tree.
        val node = LayoutInflater.from(ctx).inflate(R.layout.item_recipe_tree_node, tree, false)

        val icon = node.findViewById<ImageView>(R.id.imgViewIcon)
        val lblName = node.findViewById<TextView>(R.id.lblName)

        // Only the top-level item gets the selector background.
        if (depth == 0) {
            icon.setBackgroundResource(R.drawable.item_bg_selector)
        }

        UiUtils.loadImage(icon, item, ActionFunction(14))

        lblName.text = item.name

        node.setOnClickListener(ViewClickListener(rootInfo, item, this, 8))

        // Each node carries its depth in its tag.
        node.tag = depth

        tree.addView(node)

        for (recipe in item.from) {

            // Keys that do not resolve to an item are skipped, so that component and everything
            // under it are left out of the tree.
            val subItem = repository.getItemByKey(recipe)

            if (subItem != null) {
                addRecipeNodes(tree, rootInfo, subItem, depth + 1)
            }
        }
    }
}
