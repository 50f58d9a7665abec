/*
 * Builds the rating prompt as an AlertDialog inside a DialogFragment, configured from a Data
 * object read out of the fragment arguments. The view shows the stars and the texts. The three
 * button listeners receive this fragment so they can reach its context and the listener returned
 * by getRatingListener. The lazy texts read data, so data must be assigned in onCreateDialog
 * before any of them is first read. The current rating is saved when the state is saved and
 * written back to the view once the activity is created again.
 */
package app.rating.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.rating.dialog.listener.RatingDialogListener

internal class AppRatingDialog : DialogFragment() {

    private lateinit var data: Data
    private lateinit var dialogView: RatingDialogView
    private lateinit var alertDialog: AlertDialog
    /**
     * Each text is resolved once, on first access; reading one before data is set throws because
     * data is lateinit.
     */
    private val titleText by lazy { data.title.resolve(resources) }
    private val descriptionText by lazy { data.description.resolve(resources) }
    private val positiveButtonText by lazy { data.positiveButtonText.resolve(resources) }
    private val neutralButtonText by lazy { data.neutralButtonText.resolve(resources) }
    private val negativeButtonText by lazy { data.negativeButtonText.resolve(resources) }

    // The host is the listener when it implements it, otherwise the target fragment is used
    internal fun getRatingListener(): RatingDialogListener? {
        return host as? RatingDialogListener ?: targetFragment as RatingDialogListener?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = RatingDialogView(activity!!)

        val builder = AlertDialog.Builder(activity!!)
        // The arguments must carry the Data under the key "data", and it is read here before the
        // first lazy text below.
        data = arguments?.getSerializable("data") as Data

        // A button is added only when its text is not null or empty, so a text that resolves to
        // nothing leaves that button out.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, PositiveClickListener(this, dialogView))
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, NegativeClickListener(this))
        }
        if (!TextUtils.isEmpty(neutralButtonText)) {
            builder.setNeutralButton(neutralButtonText, NeutralClickListener(this))
        }
        if (!titleText.isNullOrEmpty()) {
            dialogView.titleText = titleText!!
        }
        if (!descriptionText.isNullOrEmpty()) {
            dialogView.descriptionText = descriptionText!!
        }
        // Zero means no resource was given, and the setter is skipped.
        if (data.titleTextColorResId != 0) {
            dialogView.titleTextColor = data.titleTextColorResId
        }
        if (data.descriptionTextColorResId != 0) {
            dialogView.descriptionTextColor = data.descriptionTextColorResId
        }
        if (data.starColorResId != 0) {
            dialogView.starColor = data.starColorResId
        }
        // The star count and starting rating are always applied, even at their Data defaults of 5
        // and 0.
        dialogView.numberOfStars = data.numberOfStars
        dialogView.defaultRating = data.defaultRating

        builder.setView(dialogView)
        alertDialog = builder.create()
        if (data.dialogBackgroundColorResId != 0) {
            alertDialog.window?.setBackgroundDrawableResource(
                data.dialogBackgroundColorResId
            )
        }

        if (data.windowAnimationResId != 0) {
            alertDialog.window?.attributes?.windowAnimations = data.windowAnimationResId
        }

        // Null leaves the DialogFragment's cancelable setting as it is.
        data.cancelable?.let {
            isCancelable = it
        }

        data.canceledOnTouchOutside?.let { alertDialog.setCanceledOnTouchOutside(it) }
        return alertDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The saved float rating is truncated to an Int, so 3.5 comes back as 3.
        savedInstanceState?.getFloat("currentRateNumber")?.let { dialogView.defaultRating = it.toInt() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat("currentRateNumber", dialogView.rateNumber)
        super.onSaveInstanceState(outState)
    }
}
