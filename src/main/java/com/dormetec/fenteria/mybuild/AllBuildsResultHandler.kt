/*
 * Handles two three-argument callbacks for the builds list, chosen by kind. Kind 0 reacts to a
 * finished save: it shows an OK-only dialog when the build limit was hit or the save failed, then
 * calls deleteSelected on the fragment. Any other kind fills a champion header row and wires its
 * click to BuildItemClickListener with kind 3. Both paths return Unit.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import databinding.AllMyBuildsHeaderItemBinding
import app.dialogs.ArgsFragment
import app.ui3.UiUtils
import com.dormetec.fenteria.R

class AllBuildsResultHandler(
    private val fragment: AllMyBuildsFragment,
    private val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(kind) {
            0 -> {
                val success = p1 as Boolean
                p2 as List<*>?
                val error = p3 as CustomUserDataDbHelper.DbException?
                if (error is CustomUserDataDbHelper.TooManyBuildsException) {
                    val bundle = Bundle()
                    bundle.putCharSequence("message", fragment.getString(R.string.too_many_builds, 100))
                    bundle.putInt("positive_text", android.R.string.ok)
                    val dialog = ArgsFragment()
                    dialog.arguments = bundle
                    dialog.show(fragment.parentFragmentManager, "meh")
                } else if (!success) {
                    val bundle = Bundle()
                    bundle.putCharSequence("message", fragment.getString(R.string.failed_to_save_builds))
                    bundle.putInt("positive_text", android.R.string.ok)
                    val dialog = ArgsFragment()
                    dialog.arguments = bundle
                    dialog.show(fragment.parentFragmentManager, "meh")
                }
                // This runs after either dialog or after none, because showing a dialog does not
                // stop the method.
                fragment.deleteSelected()
            }
            else -> {
                // Binds a champion header row
                val item = p1 as AllMyBuildsFragment.Item.HeaderItem
                val binding = p2 as AllMyBuildsHeaderItemBinding
                p3 as RecyclerView.ViewHolder
                binding.title.setText(item.championInfo.name)
                binding.headerLayout.setOnClickListener(BuildItemClickListener(item, 3, fragment))
                UiUtils.loadImageDefault(binding.icon, item.championInfo)
            }
        }
        return Unit
    }
}
