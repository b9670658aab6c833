package app.ui2

/** A screen that names itself in the ad_opened event. */
interface LabeledScreen {
    fun getScreenLabel(): String
}
