/*
 * Drives the rating dialog under Robolectric against ExampleActivity, which is built and set up
 * for each test. Helpers show a dialog, idle the main looper so pending fragment work runs, and
 * fetch the newest AlertDialog. Tests then click buttons and check either the listener's recorded
 * answer or the keys stored in the shared preferences file.
 */
package app.rating.dialog

import android.R.color.holo_blue_dark
import android.R.color.holo_green_dark
import android.R.color.holo_red_dark
import android.content.Context
import android.content.DialogInterface.*
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.appcompat.app.*
import androidx.fragment.app.Fragment
import app.rating.dialog.listener.RatingDialogListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * Records only the positive rating, so a test can tell that the fragment, not the host activity,
 * received the answer.
 */
class ListenerFragment : Fragment(), RatingDialogListener {
    var rate = 0
    override fun onPositiveClicked(rate: Int) = run { this.rate = rate }
    override fun onNegativeClicked() {}
    override fun onNeutralClicked() {}
}

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {

    private val buttons = Data(positiveButtonText = TextSource("Rate"), negativeButtonText = TextSource("No"),
        neutralButtonText = TextSource("Later"))
    /**
     * setup() runs onCreate, so one launch is already counted before each test starts.
     */
    private val controller = Robolectric.buildActivity(ExampleActivity::class.java).setup()
    private val activity = controller.get()
    private val preferences = activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)

    /**
     * Idling the main looper runs the pending dialog fragment transaction before the latest dialog
     * is read; the cast requires it to be AppCompat's AlertDialog.
     */
    private fun latest() = shadowOf(Looper.getMainLooper()).idle().let { ShadowDialog.getLatestDialog() as AlertDialog }

    private fun show(data: Data = buttons) = RatingDialog(activity, data).show().let { latest() }

    private fun AlertDialog.stars() = findViewById<RatingBar>(R.id.rating_bar)!!

    /**
     * Idles the looper again so that work posted by the click runs before assertions read the
     * answer or the preferences.
     */
    private fun AlertDialog.click(which: Int) = getButton(which).performClick().also { latest() }

    @Test
    fun showsTheData() {
        val dialog = show(Data(numberOfStars = 6, defaultRating = 2, title = TextSource("Title"), description = TextSource("Text"),
            positiveButtonText = TextSource("Rate"), negativeButtonText = TextSource(textResId = android.R.string.cancel),
            titleTextColorResId = holo_red_dark, descriptionTextColorResId = holo_green_dark, starColorResId = holo_blue_dark))
        val title = dialog.findViewById<TextView>(R.id.title)!!
        val description = dialog.findViewById<TextView>(R.id.description)!!
        assertEquals(listOf("Title", "Text", "Rate", activity.getString(android.R.string.cancel)),
            listOf(title, description, dialog.getButton(BUTTON_POSITIVE), dialog.getButton(BUTTON_NEGATIVE)).map { "${it.text}" })
        // No neutral text is given, so the neutral button is hidden.
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEUTRAL).visibility)
        assertEquals(listOf(holo_red_dark, holo_green_dark, holo_blue_dark).map(activity::getColor),
            listOf(title.currentTextColor, description.currentTextColor, dialog.stars().progressTintList!!.defaultColor))
        assertEquals(6, dialog.stars().numStars)
        assertEquals(2f, dialog.stars().rating)
    }

    @Test
    fun rate() {
        show().apply { stars().rating = 4f }.click(BUTTON_POSITIVE)
        assertEquals("positive 4", activity.answer)
        // The read defaults to true, so a missing key also fails the test.
        assertFalse(preferences.getBoolean("android_rate_is_agree_show_dialog", true))
    }

    @Test
    fun decline() {
        show().click(BUTTON_NEGATIVE)
        assertEquals("negative", activity.answer)
    }

    @Test
    fun later() {
        val before = Date().time
        show().click(BUTTON_NEUTRAL)
        assertEquals("neutral", activity.answer)
        // Later resets the launch count to zero and stores the click time under the remind key,
        // checked to lie between the test's start and now.
        assertEquals(0, preferences.getInt("android_rate_launch_times", -1))
        assertTrue(preferences.getLong("android_rate_remind_interval", 0) in before..Date().time)
    }

    @Test
    fun keepTheRating() {
        show().stars().rating = 3f
        // The dialog comes back after recreation, and the bar keeps 3 through saved state.
        controller.recreate()
        assertEquals(3f, latest().stars().rating)
    }

    @Test
    fun answerToAFragment() {
        // The theme is set before setup so that onCreate already sees it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val fragment = ListenerFragment()
        // commitNow attaches the fragment at once, so its FragmentManager exists when show() makes
        // it the target.
        host.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        RatingDialog(host, buttons, fragment).show()
        latest().apply { stars().rating = 5f }.click(BUTTON_POSITIVE)
        assertEquals(5, fragment.rate)
    }

    @Test
    fun remind() {
        // The example's launch counted one and stored the install time.
        val data = buttons.copy(numberOfLaunches = 2, afterInstallDay = 1, remindInterval = 1)
        val start = RatingDialog(activity, data)
        fun daysAgo(key: String, days: Int) = preferences.edit().putLong(key, Date().time - days * 86_400_000L).apply()
        // Two launches now, but the install time is only moments old, so the one-day wait is not
        // met.
        start.monitor()
        assertFalse(start.showIfDue())
        daysAgo("android_rate_install_date", 2)
        // The install date is now two days back, but demanding three launches still fails with
        // only two counted.
        assertFalse(RatingDialog(activity, data.copy(numberOfLaunches = 3)).showIfDue())
        assertTrue(start.showIfDue())
        latest().click(BUTTON_NEUTRAL)
        // Later reset the count, and two launches bring it back to two; the remind time is fresh,
        // so the dialog is still not due.
        repeat(2) { start.monitor() }
        assertFalse(start.showIfDue())
        // Moving the remind time two days back passes the one-day interval.
        daysAgo("android_rate_remind_interval", 2)
        assertTrue(start.showIfDue())
        // The stored answer ends the asking.
        latest().click(BUTTON_NEGATIVE)
        assertFalse(start.showIfDue())
    }

    @Test
    fun exampleAsksOnItsSecondLaunch() {
        // Only the setup launch has run, and it showed no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        // This second launch counts two, meeting numberOfLaunches 2 with zero-day limits.
        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        assertTrue(latest().isShowing)
    }
}
