package app.rating.dialog

import android.content.res.Resources
import java.io.Serializable

/** A text given as a string or as a string resource ID; Serializable as Data holds it. */
data class TextSource(val text: String? = null, val textResId: Int = 0) : Serializable {

    /** Null when neither is given. */
    fun resolve(resources: Resources): String? =
        text ?: if (textResId != 0) resources.getString(textResId) else null
}
