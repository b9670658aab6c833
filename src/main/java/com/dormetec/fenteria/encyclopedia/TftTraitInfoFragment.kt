/*
 * Builds the TFT trait info screen as a loading view over a RecyclerView, bound into a
 * FrameLoadingListBinding. onCreateView must succeed before onViewCreated shows the loading state
 * and passes a TraitInfoLoader to the library manager.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment2
import app.ui.binding.FrameLoadingListBinding
import com.dormetec.fenteria.view.LoadingView
import app.encyclopedia.TraitInfoLoader
import services.AppServices
import app.support.ViewFinder
import com.dormetec.fenteria.R

class TftTraitInfoFragment() : BaseBindingFragment2<FrameLoadingListBinding>() {

    @JvmField val library = AppServices.libraryManager()
    @JvmField val repository = library.tftLibrary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_tft_trait_info, container, false)

        // Binds every required child view; the id of the first missing one is reported below.
        var missingId = R.id.bans_loading_view
        // Only two views are required. missingId starts at the loading view's id because that view
        // is looked up first.
        run {
            val loadingView = ViewFinder.findChildViewById(rootView, R.id.bans_loading_view) as LoadingView? ?: return@run
            missingId = R.id.recycler_view
            val recyclerView = ViewFinder.findChildViewById(rootView, R.id.recycler_view) as RecyclerView? ?: return@run
            // The cast requires the layout's root to be a FrameLayout, or it throws
            // ClassCastException.
            setBinding(FrameLoadingListBinding(rootView as FrameLayout, recyclerView, loadingView))
            return (binding.root)
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.showLoading()

        library.loadAllIfNeeded(false, TraitInfoLoader(this, 0))
    }

}
