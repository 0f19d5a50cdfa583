/*
 * Fetches a program guide over Retrofit, keeps its program list, ad and tracking state for other
 * code to read, and records how far the device clock is from the server clock. firstOnceRequest
 * does one fetch and hands the response to a refresh loop, while startEpgApiRequestLoop runs a
 * separate periodic request loop. stop cancels both loops. All coroutines run on Dispatchers.IO
 * under a SupervisorJob, so a failing loop does not cancel the scope or the other loop.
 */
package ru.welsavia.channelone.tv1player.epg

import com.google.gson.stream.MalformedJsonException

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.api.EpgApi
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.awaitResponse

class EpgProvider(
    val epgInitialData: EpgInitialData,
    internal val epgListener: InternalEpgListener,
    private val epgApiListener: EpgApiListener,
    private val retrofit: Retrofit
) : CoroutineScope {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Each of these two holds at most one running loop, because every start cancels the previous
     * job first.
     */
    private var refreshJob: Job? = null
    private var refreshEpgConfigJob: Job? = null

    internal var programs: List<Program> = emptyList()

    internal var currentTvisEntry: String? = null
    internal var currentTracking: Tracking? = null
    internal var currentAds: List<AdPositionEntry>? = null

    /**
     * Device time minus server time, in milliseconds. For example, a device clock of 1_000_500 and
     * a server Date of 1_000_000 give 500.
     */
    internal var timestampShift: Long = 0

    internal var currentProgram: Program? = null

    fun getCurrentProgram(): Program = currentProgram ?: Program.emptyProgram()

    /**
     * Linear scan over half-open intervals [startTime, endTime), where the first match wins. A
     * timestamp equal to one program's endTime therefore falls into the next program, and a
     * timestamp matching nothing yields the empty program.
     */
    fun getProgramByTimestampSec(timestamp: Long): Program {
        programs.forEach {
            val period = it.period
            if (period.startTime <= timestamp && period.endTime > timestamp) {
                return it
            }
        }
        return Program.emptyProgram()
    }

    /**
     * Returns null on any failure. HTTP errors and malformed JSON are also reported to
     * epgApiListener, while other exceptions are only logged.
     */
    internal suspend fun getEpgResponseData(): EpgResponse? = try {
        val epg = retrofit.create(EpgApi::class.java).getEpg(epgInitialData.url)
        val response = epg.awaitResponse()

        // update timeshift
        Loggi.d("update timeshift")
        val ctsMsec = System.currentTimeMillis()
        // Without a Date header the fallback is the current time, which makes the shift close to
        // zero.
        timestampShift =
            ctsMsec - (response.headers().getDate("date") ?: Date()).time

        response.body()

    } catch (e: HttpRequestException) {
        Loggi.e("can not get EPG data from ${epgInitialData.url}: $e")
        epgApiListener.onEpgApiRequestHttpErrorCode(e.code, epgInitialData.url, e)
        null
    } catch (e: MalformedJsonException) {
        Loggi.e("wrong format json:${e.message}\n$e")
        epgApiListener.onEpgApiParseResponseError(epgInitialData.url, e)
        null
    } catch (e: Exception) {
        Loggi.e("can not get EPG data from ${epgInitialData.url}: $e")
        null
    }

    /**
     * Loads the EPG once, applies it and starts the refresh loop; does nothing for an empty url.
     */
    suspend fun firstOnceRequest() {
        withContext(Dispatchers.IO) { EpgProviderFirstOnceRequestClosure2(this@EpgProvider).invoke(this) }
    }

    /**
     * Replaces any running request loop with a new one that re-requests the EPG periodically.
     */
    fun startEpgApiRequestLoop() {
        refreshEpgConfigJob?.cancel()
        refreshEpgConfigJob = launch(block = EpgProviderStartEpgApiRequestLoopClosure(this))
    }

    /**
     * Stops both the request loop and the refresh loop.
     */
    fun stop() {
        refreshEpgConfigJob?.cancel()
        refreshEpgConfigJob = null
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Cancels the running #refreshJob and launches a new refresh job for the given response.
     */
    internal fun startAsyncRefreshEpgDataLoop(response: EpgResponse?) {
        // A failed fetch gives null, which leaves any existing refresh loop running unchanged.
        if (response == null) {
            return
        }
        refreshJob?.cancel()
        refreshJob = launch(
            Dispatchers.IO,
            block = EpgProviderStartAsyncRefreshEpgDataLoopClosure(this, response)
        )
    }

    companion object {
        /**
         * Shared by all EpgProvider instances, since it lives in the companion object.
         */
        internal var selectedVodProgram: Program = Program.emptyProgram()
    }

}
