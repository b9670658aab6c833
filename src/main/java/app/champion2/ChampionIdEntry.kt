package app.champion2

/** One role the champion page's role menu offers (a role id of the loaded build data). */
class ChampionIdEntry(val roleId: Int)
