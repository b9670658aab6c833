package com.dormetec.fenteria.player.infographic.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProfileImageCardBinding as ProfileSelectorItemBinding

/**
 * Adapts the generated inflate method to a function type so it can be passed wherever an inflater
 * lambda is expected.
 */
internal object ProfileAdapterHelper :
    (LayoutInflater, ViewGroup?, Boolean) -> ProfileSelectorItemBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): ProfileSelectorItemBinding {
        return ProfileSelectorItemBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
