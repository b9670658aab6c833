/*
 * Builds the settings items for champion sizing and server backup from one Context, resolving
 * every label through that context's resources. The five size groups differ only in the number
 * formatted into their title. They are gathered in order into one list for callers that handle
 * them together.
 */
package com.dormetec.fenteria.prefs

import android.content.Context
import com.dormetec.fenteria.R

/**
 * Every property is computed eagerly in the constructor, so labels only follow a later locale or
 * configuration change if a new instance is created.
 */
class ChampionSettingsItems(context: Context) {

    /**
     * All five size groups share this one list, so each offers the same sixteen choices in this
     * order. Ids 1 to 15 follow list position, and -1 is the disable choice, kept last. The ids are
     * the nav bar's destinations (NavBarController), so each choice is labelled as its nav item.
     */
    val championSizeOptions = listOf(
        RadioGroupSettingItem.RadioGroupOption(1, context.getString(R.string.overview), null, null),
        RadioGroupSettingItem.RadioGroupOption(2, context.getString(R.string.encyclopedia), null, null),
        RadioGroupSettingItem.RadioGroupOption(3, context.getString(R.string.nav_champions), null, null),
        RadioGroupSettingItem.RadioGroupOption(4, context.getString(R.string.esports), null, null),
        RadioGroupSettingItem.RadioGroupOption(5, context.getString(R.string.settings), null, null),
        RadioGroupSettingItem.RadioGroupOption(6, context.getString(R.string.set), null, null),
        RadioGroupSettingItem.RadioGroupOption(7, context.getString(R.string.community_guide), null, null),
        RadioGroupSettingItem.RadioGroupOption(8, context.getString(R.string.awards), null, null),
        RadioGroupSettingItem.RadioGroupOption(9, context.getString(R.string.rosters), null, null),
        RadioGroupSettingItem.RadioGroupOption(10, context.getString(R.string.schedule), null, null),
        RadioGroupSettingItem.RadioGroupOption(11, context.getString(R.string.strategic_bans), null, null),
        RadioGroupSettingItem.RadioGroupOption(12, context.getString(R.string.nav_media), null, null),
        RadioGroupSettingItem.RadioGroupOption(13, context.getString(R.string.itemsText), null, null),
        RadioGroupSettingItem.RadioGroupOption(14, context.getString(R.string.developer), null, null),
        RadioGroupSettingItem.RadioGroupOption(15, context.getString(R.string.codemod), null, null),
        RadioGroupSettingItem.RadioGroupOption(-1, context.getString(R.string.disable), null, null),
    )

    /**
     * Title and detail text come from the two backup_to_server strings; the first argument is left
     * null.
     */
    val backupSwitch = OnOffSettingItem(
        null,
        context.getString(R.string.backup_to_server),
        context.getString(R.string.backup_to_server_detail)
    )

    /**
     * Icon and description are null; the title fills the item_size format string with the group
     * number as text, so group 1 passes "1".
     */
    val championSizeGroup1 = RadioGroupSettingItem(
        null, context.getString(R.string.item_size, "1"), null, championSizeOptions)

    val championSizeGroup2 = RadioGroupSettingItem(
        null, context.getString(R.string.item_size, "2"), null, championSizeOptions)

    val championSizeGroup3 = RadioGroupSettingItem(
        null, context.getString(R.string.item_size, "3"), null, championSizeOptions)

    val championSizeGroup4 = RadioGroupSettingItem(
        null, context.getString(R.string.item_size, "4"), null, championSizeOptions)

    val championSizeGroup5 = RadioGroupSettingItem(
        null, context.getString(R.string.item_size, "5"), null, championSizeOptions)

    /**
     * Index equals the group number minus one, so index 0 is group 1 and index 4 is group 5; the
     * list holds the same five instances as the fields above, not copies.
     */
    val championSizeGroups = listOf(
        championSizeGroup1,
        championSizeGroup2,
        championSizeGroup3,
        championSizeGroup4,
        championSizeGroup5)
}
