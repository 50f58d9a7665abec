/*
 * Holds the prompt's settings and is serialized into the dialog's arguments, so every field must
 * stay Serializable. A resource id of zero or a null flag makes AppRatingDialog skip that setting.
 * ReminderChecker reads the launch count and the afterInstallDay and remindInterval values, which
 * are counted in days.
 */
package app.rating.dialog

import java.io.Serializable

data class Data(
    var numberOfStars: Int = 5,
    var defaultRating: Int = 0,
    var afterInstallDay: Int = 1,
    var numberOfLaunches: Int = 8,
    var remindInterval: Int = 1,
    val positiveButtonText: TextSource = TextSource(),
    val negativeButtonText: TextSource = TextSource(),
    val neutralButtonText: TextSource = TextSource(),

    val title: TextSource = TextSource(),
    val description: TextSource = TextSource(),
    var starColorResId: Int = 0,
    var titleTextColorResId: Int = 0,
    var descriptionTextColorResId: Int = 0,
    var dialogBackgroundColorResId: Int = 0,
    var windowAnimationResId: Int = 0,
    var cancelable: Boolean? = null,
    var canceledOnTouchOutside: Boolean? = null
) : Serializable
