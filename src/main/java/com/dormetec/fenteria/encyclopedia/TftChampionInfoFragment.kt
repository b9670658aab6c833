/*
 * Builds the TFT champion info screen. onCreateView inflates the layout, looks up each required
 * child view in a fixed order and wraps them in a TftChampionInfoBinding. Then onViewCreated shows
 * the loading view and asks the shared library manager to load its data, with a ChampionInfoLoader
 * run afterwards. The binding exists only after onCreateView succeeds, so onViewCreated depends on
 * that order. If a required view is absent, inflation fails with a NullPointerException that names
 * the first missing id.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui2.BaseBindingFragment2
import bindings.TftChampionInfoBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.LoadingView
import app.encyclopedia.ChampionInfoLoader
import org.apmem.tools.layouts.FlowLayout
import services.AppServices
import app.support.ViewFinder

class TftChampionInfoFragment() : BaseBindingFragment2<TftChampionInfoBinding>() {

    /**
     * The library manager and its TFT library are fetched in field initializers, so they are
     * resolved when the fragment object is constructed.
     */
    val library = AppServices.libraryManager()
    val repository = library.tftLibrary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The super call's return value is discarded. The view that is returned is the one
        // inflated on the next line.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_tft_champion_info, container, false)

        // Binds every required child view; the id of the first missing one is reported below.
        var missingId = R.id.enc_text_view1
        // missingId is updated before each lookup, so a null result leaves it holding that view's
        // id when return@run leaves the block. For example, if enc_text_view3 is absent, missingId
        // is enc_text_view3, the later lookups never run, and the throw below names it.
        run {
            val textView1 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view1) as TextView? ?: return@run
            missingId = R.id.enc_image_view
            val imageView = ViewFinder.findChildViewById(rootView, R.id.enc_image_view) as ImageView? ?: return@run
            missingId = R.id.enc_text_view2
            val textView2 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view2) as TextView? ?: return@run
            missingId = R.id.enc_text_view3
            val textView3 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view3) as TextView? ?: return@run
            missingId = R.id.enc_linear_layout1
            val linearLayout1 = ViewFinder.findChildViewById(rootView, R.id.enc_linear_layout1) as LinearLayout? ?: return@run
            missingId = R.id.enc_text_view4
            val textView4 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view4) as TextView? ?: return@run
            missingId = R.id.enc_divider1
            val divider1 = ViewFinder.findChildViewById<View>(rootView, R.id.enc_divider1) ?: return@run
            missingId = R.id.enc_divider2
            val divider2 = ViewFinder.findChildViewById<View>(rootView, R.id.enc_divider2) ?: return@run
            missingId = R.id.enc_divider3
            val divider3 = ViewFinder.findChildViewById<View>(rootView, R.id.enc_divider3) ?: return@run
            missingId = R.id.enc_text_view5
            val textView5 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view5) as TextView? ?: return@run
            missingId = R.id.enc_031f
            // This view is only checked for presence. Its result is not passed into the binding.
            ViewFinder.findChildViewById(rootView, R.id.enc_031f) as TextView? ?: return@run
            missingId = R.id.imgViewIcon
            val championImage = ViewFinder.findChildViewById(rootView, R.id.imgViewIcon) as ChampionImageView? ?: return@run
            missingId = R.id.bans_loading_view
            val loadingView = ViewFinder.findChildViewById(rootView, R.id.bans_loading_view) as LoadingView? ?: return@run
            missingId = R.id.enc_text_view6
            val textView6 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view6) as TextView? ?: return@run
            missingId = R.id.enc_03c6
            ViewFinder.findChildViewById(rootView, R.id.enc_03c6) as TextView? ?: return@run
            missingId = R.id.enc_progress_bar1
            val progressBar1 = ViewFinder.findChildViewById(rootView, R.id.enc_progress_bar1) as ProgressBar? ?: return@run
            missingId = R.id.enc_progress_bar2
            val progressBar2 = ViewFinder.findChildViewById(rootView, R.id.enc_progress_bar2) as ProgressBar? ?: return@run
            missingId = R.id.enc_text_view7
            val textView7 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view7) as TextView? ?: return@run
            missingId = R.id.enc_text_view8
            val textView8 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view8) as TextView? ?: return@run
            missingId = R.id.enc_text_view9
            val textView9 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view9) as TextView? ?: return@run
            missingId = R.id.enc_text_view10
            val textView10 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view10) as TextView? ?: return@run
            missingId = R.id.enc_text_view11
            val textView11 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view11) as TextView? ?: return@run
            missingId = R.id.enc_text_view12
            val textView12 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view12) as TextView? ?: return@run
            missingId = R.id.enc_text_view13
            val textView13 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view13) as TextView? ?: return@run
            missingId = R.id.enc_text_view14
            val textView14 = ViewFinder.findChildViewById(rootView, R.id.enc_text_view14) as TextView? ?: return@run
            missingId = R.id.ranked_stats_container
            // The FlowLayout is checked for presence here but not handed to the binding.
            ViewFinder.findChildViewById(rootView, R.id.ranked_stats_container) as FlowLayout? ?: return@run
            missingId = R.id.pick_title
            val textView15 = ViewFinder.findChildViewById(rootView, R.id.pick_title) as TextView? ?: return@run
            missingId = R.id.enc_linear_layout2
            val linearLayout2 = ViewFinder.findChildViewById(rootView, R.id.enc_linear_layout2) as LinearLayout? ?: return@run

            // The arguments must follow TftChampionInfoBinding's parameter order. The cast throws
            // ClassCastException if the layout's root is not a FrameLayout.
            setBinding(
                TftChampionInfoBinding(
                    rootView as FrameLayout, textView1, imageView, textView2, textView3, linearLayout1,
                    textView4, divider1, divider2, divider3, textView5, championImage, loadingView,
                    textView6, progressBar1, progressBar2, textView7, textView8, textView9, textView10,
                    textView11, textView12, textView13, textView14, textView15, linearLayout2
                )
            )
            // Because run is inline, this returns from onCreateView itself, so the throw after the
            // block runs only when a lookup failed.
            return binding.root
        }
        // Converts the numeric id into its resource name so the exception message is readable.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the binding set in onCreateView. The loading state is shown before any data load
        // starts.
        binding.loadingView.showLoading()

        // The ChampionInfoLoader is created inside the lambda, so a new one is built each time the
        // callback runs.
        library.loadAllIfNeeded(false) { ChampionInfoLoader(this, 0).invoke() }
    }
}
