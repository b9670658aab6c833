/*
 * Decides whether two list items match, running one of three tests chosen by the `kind` fixed at
 * construction. The tests are item identity for player-screen items, content equality for
 * player-screen items, or identity for info-sheet items. Identity tests first reject items of
 * different runtime classes, then compare one key field per subtype. Content tests compare the
 * displayed value. The casts assume the caller passes items of the type that matches `kind`; any
 * other type throws ClassCastException.
 */
package com.dormetec.fenteria.esports.player

class EsportsPlayerItemDiffCallback(
    val kind: Int
) : N7.c_2 {
    // kind 0: same player item, kind 1: same player item contents, otherwise: same info sheet item
    override fun m(oldItem: Any?, newItem: Any?): Any? {
        // The Boolean result is returned as Any?; any kind other than 0 or 1, including negative
        // values, falls through to the info-sheet test.
        return when (kind) {
            0 -> areItemsTheSame(
                oldItem as EsportsPlayerFragment.Item,
                newItem as EsportsPlayerFragment.Item
            )
            1 -> areContentsTheSame(
                oldItem as EsportsPlayerFragment.Item,
                newItem as EsportsPlayerFragment.Item
            )
            else -> areInfoItemsTheSame(
                oldItem as EsportsPlayerInfoBottomSheetDialogFragment.Item,
                newItem as EsportsPlayerInfoBottomSheetDialogFragment.Item
            )
        }
    }

    private fun areItemsTheSame(
        oldItem: EsportsPlayerFragment.Item,
        newItem: EsportsPlayerFragment.Item
    ): Boolean {
        // Without this check, the casts below would throw whenever the two items are different
        // subtypes. For example, a StatHeaderItem and a ChampionsHeaderItem with the same text are
        // rejected here instead.
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }
        return when (oldItem) {
            is EsportsPlayerFragment.Item.TournamentHeaderItem -> {
                // Any two tournament headers count as the same item, so a change of tournament is
                // left to the content test, which compares currentTournament.
                true
            }
            is EsportsPlayerFragment.Item.StatHeaderItem -> {
                oldItem.text == (newItem as EsportsPlayerFragment.Item.StatHeaderItem).text
            }
            is EsportsPlayerFragment.Item.ChampionsHeaderItem -> {
                oldItem.text == (newItem as EsportsPlayerFragment.Item.ChampionsHeaderItem).text
            }
            is EsportsPlayerFragment.Item.StatItem -> {
                // Stat items match by title only after the class check, so a DoubleStatItem and a
                // TextStatItem that share a title still count as different items.
                oldItem.title == (newItem as EsportsPlayerFragment.Item.StatItem).title
            }
            // FooterSpacerItem is matched by value rather than with `is`. This when has no else
            // branch, so adding a new Item subtype makes it fail to compile until a branch is
            // added.
            EsportsPlayerFragment.Item.FooterSpacerItem -> true
        }
    }

    private fun areContentsTheSame(
        oldItem: EsportsPlayerFragment.Item,
        newItem: EsportsPlayerFragment.Item
    ): Boolean {
        // There is no runtime-class check here, so newItem must be the same subtype as oldItem or
        // the cast in the matching branch throws.
        return when (oldItem) {
            EsportsPlayerFragment.Item.FooterSpacerItem -> true
            is EsportsPlayerFragment.Item.TournamentHeaderItem -> {
                oldItem.currentTournament == (newItem as EsportsPlayerFragment.Item.TournamentHeaderItem).currentTournament
            }
            is EsportsPlayerFragment.Item.StatHeaderItem -> true
            is EsportsPlayerFragment.Item.ChampionsHeaderItem -> true
            is EsportsPlayerFragment.Item.StatItem.DoubleStatItem -> {
                oldItem.value == (newItem as EsportsPlayerFragment.Item.StatItem.DoubleStatItem).value
            }
            is EsportsPlayerFragment.Item.StatItem.TextStatItem -> {
                oldItem.value == (newItem as EsportsPlayerFragment.Item.StatItem.TextStatItem).value
            }
            is EsportsPlayerFragment.Item.StatItem.DecoratedPercentStatItem -> {
                oldItem.value == (newItem as EsportsPlayerFragment.Item.StatItem.DecoratedPercentStatItem).value
            }
            is EsportsPlayerFragment.Item.StatItem.PercentStatItem -> {
                oldItem.value == (newItem as EsportsPlayerFragment.Item.StatItem.PercentStatItem).value
            }
            is EsportsPlayerFragment.Item.StatItem.GameReferenceItem -> {
                oldItem.bestGame == (newItem as EsportsPlayerFragment.Item.StatItem.GameReferenceItem).bestGame
            }
            is EsportsPlayerFragment.Item.StatItem.DoubleDiffStatItem -> {
                oldItem.value == (newItem as EsportsPlayerFragment.Item.StatItem.DoubleDiffStatItem).value
            }
            is EsportsPlayerFragment.Item.StatItem.ChampionStatSummaryItem -> {
                // Unlike the other stat items, summary items are compared whole with equals rather
                // than by a single field.
                oldItem == newItem
            }
        }
    }

    private fun areInfoItemsTheSame(
        oldItem: EsportsPlayerInfoBottomSheetDialogFragment.Item,
        newItem: EsportsPlayerInfoBottomSheetDialogFragment.Item
    ): Boolean {
        // Same guard as the player-item identity test: it keeps the casts below from failing on
        // mismatched subtypes.
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }
        // Once the class check passes, any two social items or any two country items count as the
        // same, whatever their contents.
        return when (oldItem) {
            is EsportsPlayerInfoBottomSheetDialogFragment.Item.TitleItem -> {
                oldItem.title == (newItem as EsportsPlayerInfoBottomSheetDialogFragment.Item.TitleItem).title
            }
            is EsportsPlayerInfoBottomSheetDialogFragment.Item.SocialItem,
            is EsportsPlayerInfoBottomSheetDialogFragment.Item.LabelledCountryItem -> true
            is EsportsPlayerInfoBottomSheetDialogFragment.Item.LabelledItem -> {
                // LabelledCountryItem is tested in an earlier branch, so a LabelledCountryItem
                // never reaches this label comparison.
                oldItem.label == (newItem as EsportsPlayerInfoBottomSheetDialogFragment.Item.LabelledItem).label
            }
            is EsportsPlayerInfoBottomSheetDialogFragment.Item.FooterItem -> true
        }
    }
}
