package app.descriptors3

import app.challenges.Challenge
import app.challenges.ChallengeMetadata
import app.challenges.ChallengeTitle

/** The challenge static data as ChallengeCatalog.load takes it (made by StaticDataLoader.challenges). */
class ChallengesData(
    val challenges: List<Challenge>,
    val titles: List<ChallengeTitle>,
    val metadata: ChallengeMetadata
)
