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

/**
 * Shows one TFT champion. All required child views are looked up by id before anything is bound,
 * and the layout root must be a FrameLayout.
 */
class TftChampionInfoFragment() : BaseBindingFragment2<TftChampionInfoBinding>() {

    val library = AppServices.libraryManager()
    val repository = library.tftLibrary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(2131558741, container, false)

        // Binds every required child view; the id of the first missing one is reported below.
        var missingId = 2131361806
        // The run block only finishes normally when a lookup returns null, so the code after it is
        // reached only when a required view is missing.
        run {
            val textView1 = ViewFinder.findChildViewById(rootView, 2131361806) as TextView? ?: return@run
            // missingId has to be updated before each lookup; otherwise the exception would name a
            // view that was actually found.
            missingId = 2131361807
            val imageView = ViewFinder.findChildViewById(rootView, 2131361807) as ImageView? ?: return@run
            missingId = 2131361808
            val textView2 = ViewFinder.findChildViewById(rootView, 2131361808) as TextView? ?: return@run
            missingId = 2131361809
            val textView3 = ViewFinder.findChildViewById(rootView, 2131361809) as TextView? ?: return@run
            missingId = 2131361810
            val linearLayout1 = ViewFinder.findChildViewById(rootView, 2131361810) as LinearLayout? ?: return@run
            missingId = 2131362279
            val textView4 = ViewFinder.findChildViewById(rootView, 2131362279) as TextView? ?: return@run
            missingId = 2131362337
            val divider1 = ViewFinder.findChildViewById<View>(rootView, 2131362337) ?: return@run
            missingId = 2131362338
            val divider2 = ViewFinder.findChildViewById<View>(rootView, 2131362338) ?: return@run
            missingId = 2131362339
            val divider3 = ViewFinder.findChildViewById<View>(rootView, 2131362339) ?: return@run
            missingId = 2131362590
            val textView5 = ViewFinder.findChildViewById(rootView, 2131362590) as TextView? ?: return@run
            missingId = 2131362591
            // This view, and the two other unassigned lookups, are checked for presence but are
            // not passed to the binding. Removing them would let a layout without these views bind
            // silently.
            ViewFinder.findChildViewById(rootView, 2131362591) as TextView? ?: return@run
            missingId = R.id.imgViewIcon
            val championImage = ViewFinder.findChildViewById(rootView, R.id.imgViewIcon) as ChampionImageView? ?: return@run
            missingId = 2131362739
            val loadingView = ViewFinder.findChildViewById(rootView, 2131362739) as LoadingView? ?: return@run
            missingId = 2131362757
            val textView6 = ViewFinder.findChildViewById(rootView, 2131362757) as TextView? ?: return@run
            missingId = 2131362758
            ViewFinder.findChildViewById(rootView, 2131362758) as TextView? ?: return@run
            missingId = 2131363072
            val progressBar1 = ViewFinder.findChildViewById(rootView, 2131363072) as ProgressBar? ?: return@run
            missingId = 2131363073
            val progressBar2 = ViewFinder.findChildViewById(rootView, 2131363073) as ProgressBar? ?: return@run
            missingId = 2131363089
            val textView7 = ViewFinder.findChildViewById(rootView, 2131363089) as TextView? ?: return@run
            missingId = 2131363090
            val textView8 = ViewFinder.findChildViewById(rootView, 2131363090) as TextView? ?: return@run
            missingId = 2131363334
            val textView9 = ViewFinder.findChildViewById(rootView, 2131363334) as TextView? ?: return@run
            missingId = 2131363335
            val textView10 = ViewFinder.findChildViewById(rootView, 2131363335) as TextView? ?: return@run
            missingId = 2131363336
            val textView11 = ViewFinder.findChildViewById(rootView, 2131363336) as TextView? ?: return@run
            missingId = 2131363337
            val textView12 = ViewFinder.findChildViewById(rootView, 2131363337) as TextView? ?: return@run
            missingId = 2131363338
            val textView13 = ViewFinder.findChildViewById(rootView, 2131363338) as TextView? ?: return@run
            missingId = 2131363339
            val textView14 = ViewFinder.findChildViewById(rootView, 2131363339) as TextView? ?: return@run
            missingId = 2131363363
            ViewFinder.findChildViewById(rootView, 2131363363) as FlowLayout? ?: return@run
            missingId = 2131363511
            val textView15 = ViewFinder.findChildViewById(rootView, 2131363511) as TextView? ?: return@run
            missingId = 2131363552
            val linearLayout2 = ViewFinder.findChildViewById(rootView, 2131363552) as LinearLayout? ?: return@run

            // The arguments must stay in the order of TftChampionInfoBinding's constructor.
            // Casting the root throws ClassCastException if the layout's root is not a
            // FrameLayout.
            setBinding(
                TftChampionInfoBinding(
                    rootView as FrameLayout, textView1, imageView, textView2, textView3, linearLayout1,
                    textView4, divider1, divider2, divider3, textView5, championImage, loadingView,
                    textView6, progressBar1, progressBar2, textView7, textView8, textView9, textView10,
                    textView11, textView12, textView13, textView14, textView15, linearLayout2
                )
            )
            // Returning here skips the throw below, so reaching the throw always means a lookup
            // failed.
            return binding.root
        }
        // The message uses the resource name rather than the raw id. getResourceName throws
        // NotFoundException if the id is not a known resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading view is shown before the load is requested, so it is visible while the
        // library call is in progress.
        binding.loadingView.showLoading()

        library.loadAllIfNeeded(false) { ChampionInfoLoader(this, 0).invoke() }
    }
}
