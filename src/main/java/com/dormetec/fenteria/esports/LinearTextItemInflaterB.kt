/*
 * Wraps the section title binding's inflate method as a function of inflater, optional parent and
 * attach flag, with the reference's name and signature held by the object. Invoking it simply
 * delegates and returns the new binding.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.ViewGroup
import app.functions.ThreeArgFunction
import com.dormetec.fenteria.databinding.EsportsTeamSectionTitleBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object LinearTextItemInflaterB : FunctionReferenceImpl(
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
