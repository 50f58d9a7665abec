package app.rating.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.util.Date

internal class ReminderChecker(
    val appCompatActivity: FragmentActivity,
    val data: Data,
    val context: Context
) {

    /**
     * Checks the previous data and determines if the date threshold is exceeded
     *
     * @param date     The previous date
     * @param interval The interval specified by the user
     * @return True if the threshold has been reached, false otherwise
     */
    fun isIntervalElapsed(date: Long, interval: Int): Boolean {
        val elapsed = Date().time - date
        // Days are converted to milliseconds, and 24L keeps the product Long so it cannot overflow
        // Int. For example, 2 days is 172,800,000 ms.
        return elapsed >= interval * 24L * 60 * 60 * 1000
    }
}
