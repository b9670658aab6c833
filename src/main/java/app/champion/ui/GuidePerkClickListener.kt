package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import app.functions.ThreeArgFunction
import app.perks.Perk
import app.util.UiHelpers
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

/**
 * The guide reader's case (10) of app.infographic.ViewHolderBinder, split out of it so that it
 * compiles with the guide reader: a tapped perk opens its encyclopedia page as a dialog.
 */
class GuidePerkClickListener(val host: Any?, val kind: Int) : ThreeArgFunction {
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): Any? {
        val perk = p3 as Perk
        val fragment = host as GuideFragment
        // Unlike kinds 7, 8, 13 and the default, no fragment.S() check comes before
        // showing this dialog.
        val dialog = UiHelpers.newEncyclopediaDialog(
            EncyclopediaFragment.PageType.Perks,
            "type",
        )
        val bundle = Bundle().apply {
            putInt("id", perk.id)
            val pageTypeClass = EncyclopediaFragment.PageType::class.java
            when {
                Parcelable::class.java.isAssignableFrom(pageTypeClass) -> {
                    putParcelable("type", EncyclopediaFragment.PageType.Perks as Parcelable?)
                }

                Serializable::class.java.isAssignableFrom(pageTypeClass) -> {
                    putSerializable("type", EncyclopediaFragment.PageType.Perks)
                }
            }
            putString("hint", null)
            putBoolean("isDialog", true)
        }
        dialog.arguments = bundle
        dialog.show(fragment.parentFragmentManager, "sa")
        return Unit
    }
}
