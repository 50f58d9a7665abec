package app.rating.dialog

import android.content.Context
import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import java.util.Date

internal class ReminderChecker(
    val activity: FragmentActivity,
    val data: Data,
    val context: Context
) {

    /** Due until a positive or negative answer, once the launches and days since install and "later" suffice. */
    fun isDue(): Boolean {
        val preferences = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
        return preferences.getBoolean("android_rate_is_agree_show_dialog", true) &&
            preferences.getInt("android_rate_launch_times", 0) >= data.numberOfLaunches &&
            isIntervalElapsed(preferences.getLong("android_rate_install_date", 0), data.afterInstallDay) &&
            isIntervalElapsed(preferences.getLong("android_rate_remind_interval", 0), data.remindInterval)
    }

    /**
     * Checks the previous data and determines if the date threshold is exceeded
     *
     * @param date     The previous date
     * @param interval The interval specified by the user
     * @return True if the threshold has been reached, false otherwise
     */
    fun isIntervalElapsed(date: Long, interval: Int): Boolean {
        val elapsed = Date().time - date
        // Days are converted to milliseconds. DAY_IN_MILLIS is a Long, so the product cannot overflow Int.
        return elapsed >= interval * DateUtils.DAY_IN_MILLIS
    }
}
