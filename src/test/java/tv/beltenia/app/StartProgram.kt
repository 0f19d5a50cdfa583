package tv.beltenia.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.tv.main.TvMainActivity

/**
 * Starts the program the way it runs here: the backend replacement on this machine, then App with
 * the backend_host setting pointing at it, then MainActivity (phone) or TvMainActivity (TV). Prints
 * what the first screen shows and writes a screenshot to target/screens/.
 * Run: mvn test -Dtest=StartProgram#phone  (or #tv)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class StartProgram {

    @Test
    fun phone() = show(MainActivity::class.java)

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun tv() = show(TvMainActivity::class.java)

    private fun show(type: Class<out Activity>) {
        val activity = Robolectric.buildActivity(type).setup().get()
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        println("== ${type.simpleName} shows:")
        texts(root).forEach { println("  $it") }
        try {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${type.simpleName}.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${file.path}")
        } catch (e: Throwable) {
            println("== no screenshot on this machine: $e")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString()?.takeIf { it.isNotBlank() })
    }
}
