package app.rating.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.rating.dialog.listener.RatingDialogListener

/** The example host: it counts each launch and asks for a rating from its second launch on. */
class ExampleActivity : AppCompatActivity(), RatingDialogListener {

    /** An app would open its store page on a positive answer. */
    var answer: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // AppCompat's AlertDialog needs an AppCompat theme.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
        // A recreated activity is no launch, and gets a shown dialog back.
        if (savedInstanceState == null) {
            val data = Data(numberOfLaunches = 2, afterInstallDay = 0, remindInterval = 0,
                title = TextSource("Enjoying the example?"), positiveButtonText = TextSource("Rate"))
            RatingDialog(this, data).apply { monitor(); showIfDue() }
        }
    }

    override fun onPositiveClicked(rate: Int) = run { answer = "positive $rate" }
    override fun onNegativeClicked() = run { answer = "negative" }
    override fun onNeutralClicked() = run { answer = "neutral" }
}
