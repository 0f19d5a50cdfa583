package tv.beltenia.app.tv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Drives the TV screens in tests: lets the backend's answers arrive, reads and clicks what is shown. */
object TvScreens {

    /** Idles the main looper while the backend answers; [stepMs] also moves the looper's clock (timers, polling). */
    fun settle(times: Int = 20, stepMs: Long = 0) = repeat(times) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the shown view with [text], or the nearest parent that handles clicks (a card). */
    fun click(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("\"$text\" is not shown in ${texts(root)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** The shown view with [text], or null. */
    fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
