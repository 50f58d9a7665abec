/*
 * Inflates the dialog's layout into a vertical LinearLayout and exposes its title, description and
 * rating bar as properties that write straight through to those views. Colour setters resolve the
 * resource ID with ContextCompat on each set, and keep the ID itself as the stored value.
 */
package app.rating.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat

/** The dialog's content: a title, a description and the stars. Colours are resource IDs. */
internal class RatingDialogView(context: Context) : LinearLayout(context) {

    /**
     * This init block has to come before the findViewById fields, because Kotlin runs initializers
     * in order and the views exist only after inflation.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.rating_dialog_view, this, true)
    }

    private val titleView: TextView = findViewById(R.id.title)!!
    private val descriptionView: TextView = findViewById(R.id.description)!!
    private val ratingBar: RatingBar = findViewById(R.id.rating_bar)!!

    var titleText: CharSequence by titleView::text
    var descriptionText: CharSequence by descriptionView::text

    /**
     * The setter applies the colour first and then stores the ID, so the getter returns the
     * resource ID, not the resolved colour.
     */
    var titleTextColor = 0
        set(value) = titleView.setTextColor(color(value)).also { field = value }
    var descriptionTextColor = 0
        set(value) = descriptionView.setTextColor(color(value)).also { field = value }
    var starColor = 0
        set(value) = ratingBar.setProgressTintList(ColorStateList.valueOf(color(value))).also { field = value }

    var numberOfStars: Int
        get() = ratingBar.numStars
        set(value) {
            ratingBar.numStars = value
            // The bar keeps its old maximum until the step is set again, which would give fractions.
            ratingBar.stepSize = 1f
        }
    /**
     * Truncates the bar's float rating, so 3.5 stars reads as 3.
     */
    var defaultRating: Int
        get() = ratingBar.rating.toInt()
        set(value) = ratingBar.setRating(value.toFloat())

    /**
     * The raw float rating, with no truncation.
     */
    val rateNumber: Float get() = ratingBar.rating

    private fun color(resId: Int) = ContextCompat.getColor(context, resId)
}
