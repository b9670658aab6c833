/*
 * Sets a Coil placeholder on the ImageRequest.Builder given as the argument. Kinds 0 to 2 share
 * the gold icon, and any other kind uses the spell preview.
 */
package com.dormetec.fenteria.mybuild

import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import coil.request.ImageRequest

class LoadableIconInitializer(val kind:Int) :OneArgFunction{
    override fun apply2(x: Any?): Any? {
        val b = x as ImageRequest.Builder
        when(kind) {
            0 -> b.placeholder(R.drawable.gold_icon)
            1->b.placeholder(R.drawable.gold_icon)
            2->b.placeholder(R.drawable.gold_icon)
            else->b.placeholder(R.drawable.preview_spell1)
        }
        return Unit
    }
}
