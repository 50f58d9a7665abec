/*
 * Handles the positive button. The star rating is read from the view first, then the agree flag is
 * set to false so the prompt is no longer due. The listener gets the rating truncated to an Int,
 * so 4.5 becomes 4.
 */
package app.rating.dialog

import android.content.Context
import android.content.DialogInterface

internal class PositiveClickListener(
    private val dialog: AppRatingDialog,
    private val dialogView: RatingDialogView
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val rateNumber = dialogView.rateNumber
        this.dialog.context?.apply {
            getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("android_rate_is_agree_show_dialog", false).apply()
        }
        this.dialog.getRatingListener()?.onPositiveClicked(rateNumber.toInt())
    }
}
