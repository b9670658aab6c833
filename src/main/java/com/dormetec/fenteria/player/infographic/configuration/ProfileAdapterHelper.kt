/*
 * Wraps ProfileImageCardBinding.inflate as a singleton function object taking inflater, parent and
 * attach flag, passing each unchanged, for use wherever a binding factory function is expected.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProfileImageCardBinding

internal object ProfileAdapterHelper :
    (LayoutInflater, ViewGroup?, Boolean) -> ProfileImageCardBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): ProfileImageCardBinding {
        return ProfileImageCardBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
