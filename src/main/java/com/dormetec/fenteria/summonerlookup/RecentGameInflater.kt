/*
 * Builds the recent game item binding from one layout with a MaterialCardView root. After
 * inflating and optionally attaching the view, it checks twenty required children in a fixed
 * order: a ChampionImageView, seven text views, nine ShapeableImageViews, an ItemBuildContainer
 * and two LinearLayouts. Seventeen of them, plus the root, go to RecentGameItemBinding, while the
 * container and the two layouts are only checked for presence. The first absent child stops the
 * chain and is reported by resource name in a NullPointerException.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.RecentGameItemBinding
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.ItemBuildContainer
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

/**
 * The constructor arguments describe the reference: arity 3, the owning class, the name inflate
 * and its JVM signature, with flags 0.
 */
internal object RecentGameInflater : FunctionReferenceImpl(
    3,
    RecentGameItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileGameInfoBinding;",
    0
), ThreeArgFunction {
    /**
     * The arguments arrive untyped and are cast, so a wrong type fails with a cast exception
     * before anything is inflated.
     */
    override fun apply(p1: Any?, p2: Any?, p3: Any?): RecentGameItemBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // Passing the parent with attachToRoot false lets the parent supply the root's layout
        // params without adding it. The attach flag is honored just below, and a true flag with a
        // null parent throws at group!!.
        val view = inflater.inflate(2131558982, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the first required child that is missing, for the error message
        var missingId = 2131362149
        // The first lookup needs no assignment because missingId already starts at its ID.
        val championImage: ChampionImageView? = ViewFinder.findChildViewById(view, 2131362149)
        // Each nesting level adds one required child. Adding or removing a view from the layout
        // means adding or removing a level here, together with its missingId update and its
        // constructor argument.
        if (championImage != null) {
            missingId = 2131362286
            val firstText: TextView? = ViewFinder.findChildViewById(view, 2131362286)
            if (firstText != null) {
                missingId = 2131362550
                val secondText: TextView? = ViewFinder.findChildViewById(view, 2131362550)
                if (secondText != null) {
                    missingId = 2131362658
                    val firstImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362658)
                    if (firstImage != null) {
                        missingId = 2131362659
                        // Worked trace: if the first three images exist but the fourth is missing,
                        // missingId is set to the fourth image's ID just before its lookup. The
                        // null result then skips every later branch, and the throw at the bottom
                        // names that image.
                        val secondImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362659)
                        if (secondImage != null) {
                            missingId = 2131362660
                            val thirdImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362660)
                            if (thirdImage != null) {
                                missingId = 2131362661
                                val fourthImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362661)
                                if (fourthImage != null) {
                                    missingId = 2131362662
                                    val fifthImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362662)
                                    if (fifthImage != null) {
                                        missingId = 2131362663
                                        val sixthImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362663)
                                        if (sixthImage != null) {
                                            missingId = 2131362664
                                            val seventhImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131362664)
                                            if (seventhImage != null) {
                                                missingId = 2131362670
                                                // The ItemBuildContainer must exist but is not
                                                // passed to the binding.
                                                if (ViewFinder.findChildViewById<ItemBuildContainer>(view, 2131362670) != null) {
                                                    missingId = 2131362683
                                                    val thirdText: TextView? = ViewFinder.findChildViewById(view, 2131362683)
                                                    if (thirdText != null) {
                                                        missingId = 2131362687
                                                        val fourthText: TextView? = ViewFinder.findChildViewById(view, 2131362687)
                                                        if (fourthText != null) {
                                                            missingId = 2131362692
                                                            val fifthText: TextView? = ViewFinder.findChildViewById(view, 2131362692)
                                                            if (fifthText != null) {
                                                                missingId = 2131362715
                                                                val sixthText: TextView? = ViewFinder.findChildViewById(view, 2131362715)
                                                                if (sixthText != null) {
                                                                    missingId = 2131363143
                                                                    val seventhText: TextView? = ViewFinder.findChildViewById(view, 2131363143)
                                                                    if (seventhText != null) {
                                                                        missingId = 2131363368
                                                                        // Both LinearLayouts are presence checks only, and
                                                                        // neither is passed to the binding.
                                                                        if (ViewFinder.findChildViewById<LinearLayout>(view, 2131363368) != null) {
                                                                            missingId = 2131363369
                                                                            if (ViewFinder.findChildViewById<LinearLayout>(view, 2131363369) != null) {
                                                                                missingId = 2131363390
                                                                                val eighthImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131363390)
                                                                                if (eighthImage != null) {
                                                                                    missingId = 2131363393
                                                                                    val ninthImage: ShapeableImageView? = ViewFinder.findChildViewById(view, 2131363393)
                                                                                    if (ninthImage != null) {
                                                                                        // The argument order must match the
                                                                                        // RecentGameItemBinding constructor. Many parameters
                                                                                        // share a type, so a swapped TextView or image would
                                                                                        // still compile and bind the wrong view. The root
                                                                                        // cast throws ClassCastException if the layout root
                                                                                        // is not a MaterialCardView.
                                                                                        return RecentGameItemBinding(
                                                                                            view as MaterialCardView, championImage,
                                                                                            firstText, secondText, firstImage, secondImage,
                                                                                            thirdImage, fourthImage, fifthImage, sixthImage,
                                                                                            seventhImage, thirdText, fourthText, fifthText,
                                                                                            sixthText, seventhText, eighthImage, ninthImage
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
        // Reached from any failed lookup. Because missingId is updated before each check, it
        // always holds the ID of the lookup that returned null. getResourceName throws
        // Resources.NotFoundException if the ID is not in the app's resources, and if the view was
        // attached, it stays in the parent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
