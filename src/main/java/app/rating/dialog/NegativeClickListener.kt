/*
 * Handles the negative button. When the fragment still has a context, it stores false under the
 * agree flag so ReminderChecker.isDue returns false from then on. It then tells the listener, if
 * there is one.
 */
package app.rating.dialog

import android.content.Context
import android.content.DialogInterface

internal class NegativeClickListener(private val dialog: AppRatingDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        this.dialog.context?.apply {
            getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply()
        }
        this.dialog.getRatingListener()?.onNegativeClicked()
    }
}
