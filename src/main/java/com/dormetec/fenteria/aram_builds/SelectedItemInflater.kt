package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dormetec.fenteria.databinding.AramSelectedItemBinding

/**
 * Wraps AramSelectedItemBinding.inflate as a function value so it can be passed where a binding
 * factory is expected.
 */
internal object SelectedItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> AramSelectedItemBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): AramSelectedItemBinding {

        return AramSelectedItemBinding
            .inflate(layoutInflater, viewGroup, attachToRoot)
    }

}
