package tv.beltenia.app.filter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.adapters.FilterOptionsAdapter
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment
import tv.beltenia.app.serials.models.Filter

/** The series library's filter: picking a genre and applying it lists only that genre's series. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class LibraryFilterTest {

    @Test
    fun aGenreNarrowsTheLibrary() {
        val intent = MainActivity.createDeeplinkIntent(RuntimeEnvironment.getApplication(), "beltenia://app/deeplink/serials", null)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        assertTrue("Тихий город" in texts(activity.findViewById(R.id.mainContainer)))
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.filterMenuItem, 0)
        settle()
        click(activity.findViewById(R.id.recyclerView), "Жанр")
        val sheet = ShadowDialog.getLatestDialog()
        click(sheet.findViewById(R.id.recyclerView), "Комедия")
        sheet.dismiss()
        settle()
        activity.findViewById<View>(R.id.applyFilterButton).performClick()
        settle()

        val results = activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as SerialsFilterResultsFragment
        val shown = texts(results.requireView().findViewById<RecyclerView>(R.id.itemsRecyclerView))
        assertTrue("Смешная семейка" in shown)
        assertFalse("Тихий город" in shown)
    }

    @Test
    fun aChosenTreeValueStaysChosenWhenAHeaderIsExpanded() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = FilterOptionsAdapter()
        adapter.origitalItems = listOf(Filter.Option("all", "Все", null), Filter.Option("genres", "Жанры", listOf(Filter.Option("comedy", "Комедия", null))))
        adapter.items.addAll(adapter.getTreeItems(0, adapter.origitalItems))
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)
        settle()
        list.getChildAt(0).findViewById<RadioButton>(R.id.radioButton).performClick()
        click(list, "Жанры")
        assertEquals(listOf("all"), adapter.items.filter { it.isSelected }.map { it.filterOption.id })
    }

    /** Clicks the row of [list] that shows [text]. */
    private fun click(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        settle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
