package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dormetec.fenteria.databinding.AramSelectedItemBinding

/**
 * Produces the same binding as SelectedItemInflater, since both delegate to
 * AramSelectedItemBinding.inflate.
 */
internal object SelectedItemInflater2 : (LayoutInflater, ViewGroup?, Boolean) -> AramSelectedItemBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): AramSelectedItemBinding {

        return AramSelectedItemBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }

}
