package app.rating.dialog.listener

/** Gets the answer: the host activity when it implements this, else the target fragment. */
interface RatingDialogListener {
    fun onPositiveClicked(rate: Int)
    fun onNegativeClicked()
    fun onNeutralClicked()
}
