package tv.beltenia.app.tv.sport

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.sport.fragments.TvSportDatePickerDialogFragment

/** The sport date picker: the column holding focus marks its chosen row in green. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvSportTest {

    @Test
    fun focusedDateColumnShowsItsChosenRowInGreen() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val picker = TvSportDatePickerDialogFragment.create("2024-05-10")
        picker.show(activity.supportFragmentManager, null)
        settle(5)
        val day = picker.dayColumnView!!
        assertTrue(day.isFocused)
        val chosen = day.getChildAt(2) as TextView
        assertEquals("10", chosen.text.toString())
        assertEquals(activity.getColor(R.color.green_official), (chosen.background as GradientDrawable).color!!.defaultColor)
    }
}
