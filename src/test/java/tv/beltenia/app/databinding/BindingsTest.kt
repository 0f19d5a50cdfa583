package tv.beltenia.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every view binding's bind() succeeds on the layout it is generated for (each inflated once). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class BindingsTest {

    @Test
    fun phoneLayoutsBind() = assertBinds(R.style.Ntv) { !it.startsWith("Tv") }

    @Test
    @Config(qualifiers = "television")
    fun tvLayoutsBind() = assertBinds(R.style.Ntv_Leanback) { it.startsWith("Tv") }

    private fun assertBinds(theme: Int, which: (String) -> Boolean) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val context = ContextThemeWrapper(activity, theme)
        val inflater = LayoutInflater.from(context)
        val dir = File(ViewLoadingStateBinding::class.java.getResource("ViewLoadingStateBinding.class")!!.toURI()).parentFile
        val files = dir.list()!!.filter { it.endsWith("Binding.class") && which(it) }.sorted()
        assertTrue(files.size > 10)
        val failures = files.mapNotNull { file ->
            val type = Class.forName("tv.beltenia.app.databinding." + file.removeSuffix(".class"))
            val bind = type.methods.firstOrNull { it.name == "bind" && it.parameterTypes.contentEquals(arrayOf(View::class.java)) }
                ?: return@mapNotNull null // a holder the code fills itself (no bind)
            val name = type.simpleName.removeSuffix("Binding").replace(Regex("(?<!^)([A-Z])"), "_$1").lowercase()
            val layout = context.resources.getIdentifier(name, "layout", context.packageName)
            try {
                val parent = FrameLayout(context)
                val view = if (isMerge(context, layout)) parent.also { inflater.inflate(layout, it, true) }
                else inflater.inflate(layout, parent, false)
                bind.invoke(null, view)
                null
            } catch (e: Throwable) {
                "$name: " + ((e as? InvocationTargetException)?.targetException ?: e)
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    private fun isMerge(context: ContextThemeWrapper, layout: Int): Boolean {
        val parser = context.resources.getLayout(layout)
        while (parser.next() != XmlPullParser.START_TAG) Unit
        return parser.name == "merge"
    }
}
