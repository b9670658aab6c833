/*
 * Inflates the spacer footer by casting the three untyped arguments and delegating to
 * GenericSpacerFooterItemBinding.inflate, with no child-view checks of its own.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding

/** Inflates [GenericSpacerFooterItemBinding]. */
object GenericSpacerFooterItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any = GenericSpacerFooterItemBinding.inflate((p0 as LayoutInflater), (p1 as ViewGroup),
      (p2 as Boolean))
}
