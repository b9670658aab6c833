/*
 * Builds the champion stats item binding: it inflates one layout, attaches it to the parent when
 * asked, then checks ten required children by ID in a fixed order and passes nine of them, with
 * the card root, to ChampionStatsItemBinding. As a three-argument function reference, it can be
 * passed as a function of an inflater, a nullable parent and an attach flag. The first missing
 * child ends the chain with a NullPointerException that names its resource.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import binding.ChampionStatsItemBinding
import com.dormetec.fenteria.view.ChampionImageView
import com.google.android.material.card.MaterialCardView
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

/**
 * The constructor arguments describe the reference: arity 3, the owning class, the name inflate
 * and its JVM signature, with flags 0.
 */
internal object ChampionStatsInflater : FunctionReferenceImpl(
    3,
    ChampionStatsItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileChampionStatsBinding;",
    0
), ThreeArgFunction {
    override fun apply(p1: Any?, p2: Any?, p3: Any?): ChampionStatsItemBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // Passing the parent with attachToRoot false lets the parent supply the root's layout
        // params without adding it. Attaching is done just below, and a true flag with a null
        // parent throws at group!!.
        val view = inflater.inflate(2131558978, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the first required child that is missing, for the error message
        var missingId = 2131362147
        val firstText: TextView? = ViewFinder.findChildViewById(view, 2131362147)
        // Each level sets missingId before its lookup. For example, if the first two children
        // exist but the third does not, the chain falls through holding the third ID.
        if (firstText != null) {
            missingId = 2131362229
            val firstLayout: LinearLayout? = ViewFinder.findChildViewById(view, 2131362229)
            if (firstLayout != null) {
                missingId = 2131362286
                val secondText: TextView? = ViewFinder.findChildViewById(view, 2131362286)
                if (secondText != null) {
                    missingId = 2131362555
                    val thirdText: TextView? = ViewFinder.findChildViewById(view, 2131362555)
                    if (thirdText != null) {
                        missingId = 2131362631
                        val championImage: ChampionImageView? = ViewFinder.findChildViewById(view, 2131362631)
                        if (championImage != null) {
                            missingId = 2131362683
                            val fourthText: TextView? = ViewFinder.findChildViewById(view, 2131362683)
                            if (fourthText != null) {
                                missingId = 2131362686
                                // This LinearLayout must exist but is not passed to the binding.
                                if (ViewFinder.findChildViewById<LinearLayout>(view, 2131362686) != null) {
                                    missingId = 2131362688
                                    val fifthText: TextView? = ViewFinder.findChildViewById(view, 2131362688)
                                    if (fifthText != null) {
                                        missingId = 2131363031
                                        val secondLayout: LinearLayout? = ViewFinder.findChildViewById(view, 2131363031)
                                        if (secondLayout != null) {
                                            missingId = 2131363633
                                            val sixthText: TextView? = ViewFinder.findChildViewById(view, 2131363633)
                                            if (sixthText != null) {
                                                // A layout root other than MaterialCardView throws
                                                // ClassCastException here.
                                                return ChampionStatsItemBinding(
                                                    view as MaterialCardView, firstText, firstLayout, secondText,
                                                    thirdText, championImage, fourthText, fifthText, secondLayout,
                                                    sixthText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded ID into a readable name for the message. If the view
        // was attached, it stays in the parent when this throws.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
