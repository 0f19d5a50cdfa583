package tv.beltenia.app.base.utils

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.ApiModule
import tv.beltenia.app.auth.AuthModule
import tv.beltenia.app.base.Preferences
import kotlin.math.abs

/**
 * The app's clock follows the server's: TimeSynchronizer, started as App.onCreate starts it, takes
 * the difference from the server's answer, and "now" and "today" are the server's. The backend
 * replacement shares this machine's clock, so a small server answers "timestamp" here, running
 * two days and an hour behind the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeSynchronizerTest {

    private lateinit var server: HttpServer
    private lateinit var api: ApiContract

    private val serverLag = 2 * 86400 + 3600

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v3/timestamp") { exchange ->
            val serverNow = (System.currentTimeMillis() / 1000).toInt() - serverLag
            val body = """{"timestamp": $serverNow}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()

        val context = RuntimeEnvironment.getApplication()
        val preferences = Preferences(context)
        preferences.backendHost = "http://127.0.0.1:${server.address.port}/v3/"
        val apiModule = ApiModule()
        val gson = apiModule.provideGson()
        val errorInterceptor = apiModule.provideErrorInterceptor(gson)
        val idsManager = AuthModule().provideIdsManager(GlobalScope, context, preferences)
        val okHttpClient = apiModule.provideOkHttpClient(context, errorInterceptor, idsManager)
        api = apiModule.provideApiService(apiModule.provideRetrofit(preferences, gson, okHttpClient))
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun followsTheServersClock() {
        TimeSynchronizer.init(RuntimeEnvironment.getApplication(), api, GlobalScope)
        for (i in 0 until 1000) {
            if (abs(TimeSynchronizer.diff - serverLag) <= 2) break
            Thread.sleep(10)
        }

        assertTrue("diff = ${TimeSynchronizer.diff}", abs(TimeSynchronizer.diff - serverLag) <= 2)
        val expectedNow = (System.currentTimeMillis() / 1000).toInt() - serverLag
        assertTrue(abs(TimeSynchronizer.timestamp() - expectedNow) <= 2)
        val serverDay = GregorianCalendar().apply { timeInMillis = expectedNow * 1000L }
        assertEquals(DateTime.toApiDate(serverDay), TimeSynchronizer.today())
        assertEquals(serverDay.get(Calendar.DAY_OF_YEAR), TimeSynchronizer.calendar().get(Calendar.DAY_OF_YEAR))
    }
}
