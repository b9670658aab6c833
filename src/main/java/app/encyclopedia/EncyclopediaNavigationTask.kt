/*
 * Runs as a posted task that swaps the encyclopedia's child container to the detail page of one
 * entry. Once the host fragment is confirmed as still added, it hides the tab list through the
 * controller and builds one fragment transaction. That transaction holds an optional rotate
 * animation chosen from the cached animation quality, one replace of R.id.container whose page and
 * arguments depend on type, and a back-stack commit. Champion, item, perk and summoner pages
 * receive the numeric id, while TFT pages receive the key of the entry looked up in the host's
 * tfts collection.
 */
package app.encyclopedia

import android.os.Bundle
import app.settings.AppPreferences
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment
import com.dormetec.fenteria.encyclopedia.PerksInfoFragment
import com.dormetec.fenteria.encyclopedia.SummonerInfoFragment
import com.dormetec.fenteria.encyclopedia.TftChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.TftItemInfoFragment
import com.dormetec.fenteria.encyclopedia.TftTraitInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo

    /**
     * Opens the page for type and id in R.id.container after hiding the tab controller. Nothing
     * happens once the fragment is no longer added.
     */
    class EncyclopediaNavigationTask(val fragment: EncyclopediaFragment, val preparer: EncyclopediaTabsController, val animate: Boolean, val type: Int, val id: Int, val highlightOrnnPassive: Boolean, val hint: String?) : Runnable {
        override fun run() {
            if (this.fragment.isAdded) {
                this.preparer.hideList()

                val fm = this.fragment.childFragmentManager
                val ft = fm.beginTransaction()
                if (this.animate) {
                    // The animation quality is read from preferences once and then cached
                    val cached = AppPreferences.animationQuality
                    val quality: Int
                    if (cached != null) {
                        quality = cached
                    } else {
                        // If reading the stored value throws, the value 10 is written back through
                        // UiHelpers and used for this run.
                        quality = try {
                            AppPreferences.preferences.getInt("animation_quality", 10)
                        } catch (ex: Exception) {
                            UiHelpers.putPreferenceInt(AppPreferences.preferences, "animation_quality", 10)
                            10
                        }
                        AppPreferences.animationQuality = quality
                    }

                    // Quality 3 and above gets the rotate animators for enter, exit, pop enter and
                    // pop exit. For example, the default 10 rotates, while 2 keeps the
                    // transaction's default transitions.
                    if (quality >= 3) {
                        ft.setCustomAnimations(R.animator.rotate_in,
                                R.animator.rotate_out,
                                R.animator.rotate_in,
                                R.animator.rotate_out)
                    }
                }

                when (this.type) {
                    0 -> {
                        // Zero is accepted, and only a negative id throws.
                        if (this.id < 0) {
                            throw IllegalStateException(("Champion id is invalid: " + this.id.toString()))
                        }

                        val fragment = ChampionInfoFragment()
                        val bundle = UiHelpers.bundleOfInt(this.id, "arg_id")
                        // The highlight flag is always written, and arg_bc is stored explicitly as
                        // null rather than left absent.
                        bundle.putBoolean("arg_highlight_ornn_passive", this.highlightOrnnPassive)
                        bundle.putParcelable("arg_bc", null)
                        fragment.arguments = bundle
                        ft.replace(R.id.container, fragment, null)
                    }
                    1 -> {
                        val fragment = ItemInfoFragment()
                        val bundle = UiHelpers.bundleOfInt(this.id, "arg_id")
                        // With no hint, the arg_hint key is left out of the bundle entirely.
                        if (this.hint != null) {
                            bundle.putString("arg_hint", this.hint)
                        }
                        fragment.arguments = bundle
                        ft.replace(R.id.container, fragment, null)
                    }
                    2 -> {
                        val fragment = PerksInfoFragment()
                        val bundle = Bundle()
                        bundle.putInt("arg_id", this.id)
                        fragment.arguments = bundle
                        ft.replace(R.id.container, fragment, null)
                    }
                    3 -> {
                        val fragment = SummonerInfoFragment()
                        val bundle = Bundle()
                        bundle.putInt("arg_id", this.id)
                        fragment.arguments = bundle
                        ft.replace(R.id.container, fragment, null)
                    }
                    4 -> {
                        // The entry is matched by runtime type in the order champion, trait, item.
                        // A missing entry throws, and so does any other type, naming the class it
                        // found.
                        val obj: Any? = this.fragment.tfts.getEntryById(this.id)
                        when {
                            obj is TftChampionInfo -> {
                                val key = obj.key
                                val fragment = TftChampionInfoFragment()
                                val bundle = Bundle()
                                bundle.putString("arg_key", key)
                                fragment.arguments = bundle
                                ft.replace(R.id.container, fragment, null)
                            }
                            obj is TftTraitInfo -> {
                                val key = obj.key
                                val fragment = TftTraitInfoFragment()
                                val bundle = Bundle()
                                bundle.putString("arg_key", key)
                                fragment.arguments = bundle
                                ft.replace(R.id.container, fragment, null)
                            }
                            obj is TftItemInfo -> {
                                val key = obj.key
                                val fragment = TftItemInfoFragment()
                                val bundle = Bundle()
                                bundle.putString("arg_key", key)
                                fragment.arguments = bundle
                                ft.replace(R.id.container, fragment, null)
                            }
                            obj == null -> throw RuntimeException("Tft object was null!")
                            else -> throw RuntimeException("Unsupported TFT type: " + obj::class.java)
                        }
                    }
                    // The transaction below is still committed and put on the back stack, with no
                    // replace in it.
                    6 -> {
                        // No page is opened for this type
                    }
                    else -> {
                        throw RuntimeException("Type not supported: " + this.type)
                    }
                }

                // Reordering lets the manager optimise these operations, and the back-stack entry
                // makes Back undo the replace. commitAllowingStateLoss still commits after the
                // host's state has been saved, and the transaction can then be lost if that state
                // is restored.
                ft.setReorderingAllowed(true)
                ft.addToBackStack(null)
                ft.commitAllowingStateLoss()
            }
        }
    }
