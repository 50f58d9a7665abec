package app.rating.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.Date

/** The library's start. The activity receives the answer when it is a listener, else the fragment. */
class RatingDialog @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val data: Data,
    private val fragment: Fragment? = null
) {

    fun show() {
        val dialog = AppRatingDialog()
        dialog.arguments = Bundle().apply { putSerializable("data", data) }
        // setTargetFragment requires the target to be in the FragmentManager that shows the dialog.
        fragment?.let { dialog.setTargetFragment(it, 0) }
        dialog.show(fragment?.requireFragmentManager() ?: activity.supportFragmentManager, "app_rating_dialog")
    }

    /** Called on each launch: counts it, and stores the install time on the first one. */
    fun monitor() {
        val preferences = activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
        preferences.edit()
            .putLong("android_rate_install_date", preferences.getLong("android_rate_install_date", Date().time))
            .putInt("android_rate_launch_times", preferences.getInt("android_rate_launch_times", 0) + 1)
            .apply()
    }

    /** Shows the dialog only when it is due, and tells whether it did. */
    fun showIfDue() = ReminderChecker(activity, data, activity).isDue().also { if (it) show() }
}
