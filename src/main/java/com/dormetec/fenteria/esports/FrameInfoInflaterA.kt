/*
 * Wraps the schedule item binding's static inflate as a three-argument function, with the object
 * carrying that reference's name and signature. Calls pass straight through, so attaching and view
 * lookups behave exactly as that inflate method does.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.ViewGroup
import app.functions.ThreeArgFunction
import com.dormetec.fenteria.databinding.EsportsTeamScheduleItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object FrameInfoInflaterA : FunctionReferenceImpl(
    3,
    EsportsTeamScheduleItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamScheduleItemBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> Any? {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamScheduleItemBinding {
		return EsportsTeamScheduleItemBinding.inflate(p0, p1, p2)
	}
}
