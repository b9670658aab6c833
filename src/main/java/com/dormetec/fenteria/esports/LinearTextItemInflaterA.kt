/*
 * Presents the section title binding's static inflate as a three-argument function reference. The
 * inflater, optional parent and attach flag go through unchanged, so any attach or lookup failure
 * comes from that inflate method.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.ViewGroup
import app.functions.ThreeArgFunction
import com.dormetec.fenteria.databinding.EsportsTeamSectionTitleBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object LinearTextItemInflaterA : FunctionReferenceImpl(
    3,
    EsportsTeamSectionTitleBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamSectionTitleBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> Any? {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamSectionTitleBinding {
		return EsportsTeamSectionTitleBinding.inflate(p0, p1, p2)
	}
}
