/*
 * Binds one row of the recommended-bans list to its view binding, and the constructor's type picks
 * the row kind: 0 binds a tier header, and any other value binds a champion ban row. The fragment
 * supplies the strings, the champion library and the percent format. The holder argument is cast
 * but never used. Each call sets every view it touches, so a recycled row keeps nothing from its
 * previous item.
 */
package app.bans.items

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher
import app.functions.ThreeArgFunction
import app.ui.binding.BanHeaderItemBinding
import app.ui.binding.RecommendedBanItemBinding
import app.ui3.UiUtils
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.summonerlookup.enums.iconRes
import java.util.Locale
import com.dormetec.fenteria.R

class BanItemBinder(
    val fragment: RecommendedBansFragment,
    val type: Int,
) : ThreeArgFunction {
    /**
     * The arguments arrive untyped and are cast to the kinds the type expects, so an item or
     * binding of the wrong kind throws ClassCastException.
     */
    override fun apply3(rawItem: Any?, rawBinding: Any?, rawHolder: Any?): Any? {
        when (type) {
            0 -> {
                val item = rawItem as HeaderItem
                val binding = rawBinding as BanHeaderItemBinding
                val holder = rawHolder as RecyclerView.ViewHolder
                val banList = item.banList
                binding.icon.setImageResource(banList.tier.iconRes)
                // Tier label in lower case with its first letter title-cased
                binding.text.text = fragment.getString(R.string.ban_tier_label, banList.tier.name)
                    .lowercase()
                    .replaceFirstChar {
                        // lowercase() without arguments uses the root locale, while the first
                        // letter is title-cased with the device's default locale.
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
            }
            else -> {
                val item = rawItem as BanItem
                val binding = rawBinding as RecommendedBanItemBinding
                val holder = rawHolder as RecyclerView.ViewHolder
                val championLibrary = fragment.championLibrary
                val stats = item.banStats
                val champion = championLibrary.getChampionByKey(stats.key)
                // A missing rate falls back to 0.0, so the row still shows a value instead of
                // failing.
                val banRate = stats.banRate ?: 0.0
                val pickRate = stats.adjustedPickRate ?: 0.0
                val winRate = stats.winRate ?: 0.0
                val percentFormat = fragment.percentFormat
                if (champion != null) {
                    UiUtils.loadImage(binding.championImage, champion, ActionFunction(14))
                    binding.championName.text = champion.name
                    // Rates are stored as percentages and divided by 100 before formatting, so a
                    // banRate of 12.5 is passed as 0.125.
                    binding.banRateText.text = percentFormat.format(banRate / 100)
                    binding.pickRateText.text = percentFormat.format(pickRate / 100)
                    binding.winRateText.text = percentFormat.format(winRate / 100)
                    binding.container.setOnClickListener(ClickDispatcher(fragment, 10, champion))
                    binding.championImage.setFree(champion.isFree)
                } else {
                    // With no champion for the key, the row is still filled: the image is cleared,
                    // a placeholder name and the rates are shown, the click listener is removed
                    // and the free flag is reset, so nothing carries over from the row's previous
                    // use.
                    Log.w("RecommendedBansFragment", "Champion with name: ${stats.key} not found")
                    binding.championImage.setImageDrawable(null)
                    binding.championName.text = fragment.getString(R.string.champion_not_found)
                    binding.banRateText.text = percentFormat.format(banRate / 100)
                    binding.pickRateText.text = percentFormat.format(pickRate / 100)
                    binding.winRateText.text = percentFormat.format(winRate / 100)
                    binding.container.setOnClickListener(null)
                    binding.championImage.setFree(false)
                }
            }
        }
        return Unit
    }
}
