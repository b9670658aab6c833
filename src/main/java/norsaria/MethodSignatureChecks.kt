/*
 * Declares an ordered table of method-signature rules. Each ChampionHeaderItem ties a name to a
 * RetryListener, a variable run of positional checks and, in some entries, a named
 * additionalCheck. One entry takes a list of two names instead of a single name. The table lives
 * in the companion object of an abstract class built on b_2, so every subclass and Java caller
 * reads the same list.
 */
package norsaria

import android.support.v4.media.session.b_2

/**
 * The class adds nothing beyond its companion, so anything built on it sees the same checks table.
 */
abstract class MethodSignatureChecks : b_2() {
    /**
     * The list is built once, when the companion is first initialized, and is read-only. Entries
     * keep their declared order. Of the 19 entries, only the strictName entry uses
     * RetryListener.strict. Exactly four entries pass an additionalCheck, and standardName carries
     * no checks beyond its listener.
     */
    companion object {
        // Each entry pairs a method name (or group of names) with the checks it must pass.
        @JvmField
        val checks = listOf(
            ChampionHeaderItem(
                CheckedNames.oneCountName,
                RetryListener.standard,
                ChampionTabsRefresher(1)
            ),
            ChampionHeaderItem(
                CheckedNames.twoCountName,
                RetryListener.standard,
                ChampionTabsRefresher(2),
                additionalCheck = AdditionalCheck.forTwoCountName
            ),
            ChampionHeaderItem(
                CheckedNames.boundedTwoCountName,
                RetryListener.standard,
                BoundaryCheck.opening,
                ChampionTabsRefresher(2),
                BoundaryCheck.closing
            ),
            ChampionHeaderItem(
                CheckedNames.boundedThreeCountName,
                RetryListener.standard,
                BoundaryCheck.opening,
                ChampionTabsRefresher(3),
                BoundaryCheck.closing
            ),
            ChampionHeaderItem(
                CheckedNames.boundedDefaultCountName,
                RetryListener.standard,
                BoundaryCheck.opening,
                ChampionTabsRefresher(),
                BoundaryCheck.closing
            ),
            ChampionHeaderItem(CheckedNames.standardName, RetryListener.standard),
            ChampionHeaderItem(
                CheckedNames.primaryListName,
                RetryListener.standard,
                PerkItem.primary,
                BoundaryCheck.opening,
                ListItem5
            ),
            ChampionHeaderItem(
                CheckedNames.secondaryName,
                RetryListener.standard,
                PerkItem.secondary
            ),
            ChampionHeaderItem(CheckedNames.alternateSecondaryName, RetryListener.standard, PerkItem.secondary),
            ChampionHeaderItem(
                CheckedNames.secondaryListName,
                RetryListener.standard,
                PerkItem.secondary,
                ListItem5
            ),
            ChampionHeaderItem(
                CheckedNames.primaryName,
                RetryListener.standard, PerkItem.primary, BoundaryCheck.opening
            ),
            ChampionHeaderItem(
                CheckedNames.alternatePrimaryName,
                RetryListener.standard, PerkItem.primary, BoundaryCheck.opening
            ),
            ChampionHeaderItem(
                CheckedNames.strictName,
                RetryListener.strict,
                additionalCheck = AdditionalCheck.forStrictName
            ),
            ChampionHeaderItem(
                CheckedNames.primaryTextName,
                RetryListener.standard,
                TextItem,
                PerkItem.primary,
                BoundaryCheck.opening
            ),
            ChampionHeaderItem(
                CheckedNames.primaryNames,
                RetryListener.standard,
                PerkItem.primary,
                BoundaryCheck.opening
            ),
            ChampionHeaderItem(CheckedNames.secondaryNames, RetryListener.standard, PerkItem.secondary),
            ChampionHeaderItem(
                listOf(
                    CheckedNames.pairedFirstName,
                    CheckedNames.pairedSecondName
                ), RetryListener.standard,
                additionalCheck = AdditionalCheck.forPairedNames
            ),
            ChampionHeaderItem(
                CheckedNames.primaryKindNames,
                RetryListener.standard, ItemKinds, PerkItem.primary, BoundaryCheck.opening
            ),
            ChampionHeaderItem(
                CheckedNames.namePattern,
                RetryListener.standard,
                PerkItem.secondary, additionalCheck = AdditionalCheck.forNamePattern
            )
        )
    }
}
