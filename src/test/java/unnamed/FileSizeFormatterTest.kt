package unnamed

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSizeFormatterTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
    }

    @Test
    fun formatsEachUnitWithItsStringResource() {
        assertEquals("512.0 B", FileSizeFormatter.formatSize(context, 512))
        assertEquals("1.5 KB", FileSizeFormatter.formatSize(context, 1536))
        assertEquals("2.0 MB", FileSizeFormatter.formatSize(context, 2L * 1024 * 1024))
        assertEquals("3.0 GB", FileSizeFormatter.formatSize(context, 3L * 1024 * 1024 * 1024))
    }

    @Test
    fun negativeSizeGivesEmptyText() {
        assertEquals("", FileSizeFormatter.formatSize(context, -1))
    }
}
