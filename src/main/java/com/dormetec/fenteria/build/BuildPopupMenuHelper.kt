/*
 * Handles clicks on the build menu. Each recognised item id logs an analytics event and then does
 * one of five things: saves the build, opens immersive mode, shows the analysis or scaling screen,
 * or navigates to the share infographic. The build comes from the caller's callback, and the
 * return value tells the menu whether the click was handled. Unknown ids, a missing build and a
 * champion id of zero or less return false.
 */
package com.dormetec.fenteria.build

import app.build.ui.BuildInfographicAction

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

import services.AppServices
import reporting.ErrorReporter
import fragments.FragmentShower
import navigation.NavigationUtils

import java.lang.ref.WeakReference

object BuildPopupMenuHelper {
    private val TAG = "BuildPopupMenuHelper"

    /**
     * Implemented by the screen that owns the menu. getConcentrate supplies the build, and
     * onMessage receives text to show the user.
     */
    interface BuildMenuCallback {
        fun getConcentrate(): BuildConcentrate?
        fun onDismiss()
        fun onMessage(message: String)
    }

    @JvmStatic
    fun onMenuItemClicked(activity: Activity, itemId: Int, callback: BuildMenuCallback): Boolean {
        val appServices = AppServices.getLibrary()
        val fa = FirebaseAnalytics.getInstance(activity)
        val concentrate = callback.getConcentrate() ?: return false

        val context = activity.applicationContext

        // A bad id is reported and logged rather than thrown, so the menu stays usable. For
        // example, id 0 logs "Invalid champion id: 0" and returns false.
        if (concentrate.championId <= 0) {
            val exception = RuntimeException("Invalid champion id: ${concentrate.championId}")
            ErrorReporter.getInstance().recordException(exception)
            Log.e(TAG, "", exception)
            return false
        }

        if (itemId == R.id.nav_save_build_for_champ) {
            fa.logEvent("save_to_my_build", null)
            // On failure, the labelled return leaves the callback early, so the success event and
            // the "saved" message appear only when the save worked.
            appServices.dbHelper.saveEntry(concentrate.toDbBcEntry()) { it: Result<List<DbBcEntry>?> ->
                it.onFailure { exception ->
                    Log.e(TAG, "", exception)
                    return@saveEntry null
                }
                fa.logEvent("save_to_my_build_success", null)
                callback.onMessage(context.getString(R.string.saved_exclamation))
            }
            // True is returned at once, before the save has finished.
            return true
        } else if (itemId == R.id.nav_immersive_mode) {
            fa.logEvent("immersive_mode", null)
            val mode = ImmersiveActivity.DEFAULT_MODE

            val intent = Intent(context, ImmersiveActivity::class.java)
            // The build goes to the new activity as an intent extra.
            intent.putExtra("build_build_concentrate", concentrate)
            val bundle = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            activity.startActivity(intent, bundle)

            return true
        } else if (itemId == R.id.nav_analyze_build) {
            fa.logEvent("analyze_build", null)
            // The activity must be a BaseActivity here, or the cast throws ClassCastException. The
            // scaling item has the same requirement.
            val ft = (activity as BaseActivity).supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                    R.anim.push_right_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_left_out
            )

            val buildAnalysisFragment = BuildAnalysisFragment()
            val arg = Bundle()
            arg.putParcelable("build_concentrate", concentrate)
            buildAnalysisFragment.arguments = arg
            // Container id 0 adds the fragment without placing it in a view. The state-loss commit
            // lets this run even after the activity has saved its state.
            ft.add(0, buildAnalysisFragment, "asdf")
            ft.commitAllowingStateLoss()
            return true
        } else if (itemId == R.id.nav_champion_scalings) {
            fa.logEvent("champion_scalings", null)
            check(concentrate.championId >= 0) {
                "Champion id is invalid: ${concentrate.championId}"
            }

            val fragment = ChampionWithBuildDialogFragment()
            val arg = Bundle()
            arg.putInt("arg_id", concentrate.championId)
            arg.putBoolean("arg_highlight_ornn_passive", false)
            arg.putParcelable("arg_bc", concentrate)
            fragment.arguments = arg
            FragmentShower.show(fragment, (activity as BaseActivity).supportFragmentManager)
            return true
        } else if (itemId == R.id.nav_share) {
            fa.logEvent("build_share", null)
            // Sharing goes through the navigation controller, so this item needs the activity to
            // be a MainActivity.
            NavigationUtils.navigate((activity as MainActivity).navController, BuildInfographicAction(concentrate))
            return true
        }

        return false
    }

    @JvmStatic
    fun bindMenuClick(activity: FragmentActivity?, view: View, callback: BuildMenuCallback) {
        // The listener is handed only a weak reference, so the view's listener does not keep the
        // activity from being collected.
        val activityRef = WeakReference(activity)

        view.setOnClickListener(BuildClickListener(activityRef, 5, callback))
    }
}
