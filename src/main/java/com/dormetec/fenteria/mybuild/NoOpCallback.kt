/*
 * Takes three arguments and only casts them to the types expected for kind 0, a spacer row
 * binding, or for other kinds, a save result. It does nothing else and returns Unit.
 */
package com.dormetec.fenteria.mybuild

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import app.ui.binding.GenericSpacerFooterItemBinding

class NoOpCallback(private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(kind) {
            // A wrong argument type still throws ClassCastException, because the casts run even
            // though their results are unused.
            0 -> {
                p1 as AllMyBuildsFragment.Item.SpacerItem
                p2 as GenericSpacerFooterItemBinding
                p3 as RecyclerView.ViewHolder
            }
            1 -> {
                p1 as Boolean
                p2 as List<*>?
                p3 as CustomUserDataDbHelper.DbException?
            }
            else -> {
                p1 as Boolean
                p2 as List<*>?
                p3 as CustomUserDataDbHelper.DbException?
            }
        }
        return Unit
    }
}
