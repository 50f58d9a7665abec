/*
 * Handles the neutral button. It stores the current time as the start of the remind interval and
 * resets the launch count to 0, so ReminderChecker.isDue waits until both the launches and the
 * remindInterval days build up again. It then tells the listener.
 */
package app.rating.dialog

import android.content.Context
import android.content.DialogInterface
import java.util.Date

internal class NeutralClickListener(private val dialog: AppRatingDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        this.dialog.context?.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)?.edit()?.let { editor ->
            editor.putLong("android_rate_remind_interval", Date().time)
            editor.apply()
        }
        this.dialog.context!!.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
            .edit().putInt("android_rate_launch_times", 0).apply()

        this.dialog.getRatingListener()?.onNeutralClicked()
    }
}
