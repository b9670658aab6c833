package app.offline

/** The offline download list, as the screen's switch hands it on to be refreshed. */
typealias OfflineCallback = app.composition.OfflineItemAdapter
