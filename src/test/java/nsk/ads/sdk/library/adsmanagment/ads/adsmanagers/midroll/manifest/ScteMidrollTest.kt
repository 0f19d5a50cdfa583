package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest

import android.os.Looper
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IAllowMidrolls
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IDurationChecker
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IMidrollStartGuard
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPreLoader
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IMidrollShow
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastClose
import nsk.ads.sdk.library.adsmanagment.data.cue.CueParser
import nsk.ads.sdk.library.adsmanagment.data.cue.ScteType
import nsk.ads.sdk.library.configurator.NskConfiguration
import nsk.ads.sdk.library.sctedecoder.DecodingException
import nsk.ads.sdk.library.sctedecoder.Scte35DecoderSimplified
import nsk.ads.sdk.testutil.Scte35Builder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The mid-roll job: a SCTE-35 splice insert in the live HLS manifest becomes a mid-roll break
 * with the marker's duration, programme id and avail, started when the marked segment plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ScteMidrollTest {

    private val events = CopyOnWriteArrayList<String>()

    private val midrolls = object : IAllowMidrolls, IMidrollShow, IVastClose, IPreLoader, IDurationChecker,
        IMidrollStartGuard {
        private var midrollDurationMs = 0L
        override fun getDurationMidroll() = midrollDurationMs
        override fun setDurationMidroll(durationMidroll: Long) { midrollDurationMs = durationMidroll }
        override fun setUpid(upid: String) { events += "upid=$upid" }
        override fun setAvailNumber(availNumber: Int) { events += "avail=$availNumber" }
        override fun setCueDurationForVastRequest(cueDurationForVastRequest: Long) { events += "vastDuration=$cueDurationForVastRequest" }
        override fun isMidrollPlaying() = false
        override fun isScteFound() = true
        override fun needShowMidrolls(durationMidroll: Long) { events += "showMidroll=$durationMidroll" }
        override fun needSendStartEvent() { events += "startEvent" }
        override fun onScheduledAdBreakStart(adStartTime: Long, adDuration: Long) { events += "breakStart=$adStartTime" }
        override fun onScheduledAdBreakEnd() { events += "breakEnd" }
        override fun onInsufficientAdLeadTime(availableTime: Long, requiredTime: Long) { events += "leadTooShort" }
        override fun needCloseVastAdsByTime() { events += "closeByTime" }
        override fun loadFirstAds(duration: Long) { events += "preload" }
        override fun requestDuration(url: String, availNumber: Int) { events += "requestDuration" }
        override fun getContainerPreparationIssue(): String? = null
        override fun rejectStartBecauseContainerIsNotReady(issue: String) { events += "rejected" }
    }

    @Before
    fun allowFederalMidrolls() {
        // The mid-roll settings normally come with the SDK configuration from its server: mid-rolls
        // of programme id 1 are allowed.
        setStatic("midrollFed", true)
        setStatic("upidFed", 1)
    }

    private fun setStatic(name: String, value: Any) {
        NskConfiguration::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }

    private fun manifest(cue: String) = arrayListOf(
        "#EXTM3U",
        "#EXT-X-TARGETDURATION:10",
        "#EXTINF:10.0,", "seg1.ts",
        "#EXTINF:10.0,", "seg2.ts",
        "#EXT-X-SCTE35:CUE=$cue,ID=\"1\"",
        "#EXTINF:10.0,", "seg3.ts"
    )

    @Test
    fun spliceInsertIsDecoded() {
        val section = Scte35DecoderSimplified.base64Decode(
            Scte35Builder.spliceInsert(eventId = 42, outOfNetwork = true, breakDurationSec = 30, uniqueProgramId = 1, availNum = 2)
        )
        assertEquals(0xFC, section.tableID)
        val insert = section.spliceInsert!!
        assertEquals(42, insert.spliceEventID)
        assertEquals(1, insert.outOfNetworkIndicator)
        assertEquals(30, insert.breakDuration.duration_sec)
        assertEquals(1, insert.uniqueProgramId)
        assertEquals(2, insert.availNum)
        assertEquals(900_000L, insert.ptsTime)
    }

    @Test
    fun scteMarkerInManifestBecomesMidroll() {
        val cueB64 = Scte35Builder.spliceInsert(eventId = 42, outOfNetwork = true, breakDurationSec = 30, uniqueProgramId = 1, availNum = 2)

        // The marker sits after two 10 s segments: its break starts 20 s after the player's position.
        val cues = CueParser.findCueInTags(manifest(cueB64), 0L, System.currentTimeMillis())
        assertEquals(1, cues.size)
        val cue = cues.first
        assertEquals(ScteType.EXT_X_SCTE35, cue.scteType)
        assertEquals(30_000L, cue.duration)
        assertEquals(20_000L, cue.delay)
        assertEquals("1", cue.providerId)
        assertEquals(2, cue.availId)

        val manager = ManifestManager().apply {
            setAllowMidrolls(midrolls)
            setMidrollShowInterface(midrolls)
            setVastCloseInterface(midrolls)
            setIPreLoadInterface(midrolls)
            setIDurationChecker(midrolls)
            setMidrollStartGuard(midrolls)
        }
        manager.newHlsTaskCatchingTags(manifest(cueB64), 0L)

        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while ("preload" !in events && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(10)
        }
        assertTrue("the cue reached the mid-roll manager: $events", "preload" in events)
        assertTrue(events.containsAll(listOf("upid=1", "avail=2", "vastDuration=30000")))

        // When the marked segment is reached, the break starts and the mid-roll is shown.
        looper.idleFor(Duration.ofSeconds(25))
        assertTrue("break started: $events", "breakStart=30000" in events)
        assertTrue("mid-roll shown: $events", events.any { it.startsWith("showMidroll=") })
        assertTrue("start event: $events", "startEvent" in events)
    }

    @Test
    fun laterDateRangeMarkerStartsAfterAllSegmentsBeforeIt() {
        val first = Scte35Builder.spliceInsert(eventId = 41, outOfNetwork = true, breakDurationSec = 10, uniqueProgramId = 1, availNum = 1)
        val second = Scte35Builder.spliceInsert(eventId = 42, outOfNetwork = true, breakDurationSec = 10, uniqueProgramId = 1, availNum = 2)
        val tags = arrayListOf(
            "#EXTM3U",
            "#EXT-X-TARGETDURATION:10",
            "#EXT-X-PROGRAM-DATE-TIME:2025-01-01T10:00:00Z",
            "#EXTINF:10.0,", "seg1.ts",
            "#EXTINF:10.0,", "seg2.ts",
            "#EXT-X-DATERANGE:ID=\"41\",START-DATE=\"2025-01-01T10:00:20Z\",SCTE35-OUT=$first",
            "#EXTINF:10.0,", "seg3.ts",
            "#EXTINF:10.0,", "seg4.ts",
            "#EXT-X-DATERANGE:ID=\"42\",START-DATE=\"2025-01-01T10:00:40Z\",SCTE35-OUT=$second",
            "#EXTINF:10.0,", "seg5.ts"
        )

        // Each break starts after all the segments before its marker: 20 s and 40 s after the
        // player's position.
        val cues = CueParser.findCueInTags(tags, 0L, System.currentTimeMillis())
        assertEquals(listOf(20_000L, 40_000L), cues.map { it.delay })
    }

    @Test
    fun markerOfOtherProgrammeOrBackToNetworkIsIgnored() {
        val otherProgramme = Scte35Builder.spliceInsert(eventId = 7, outOfNetwork = true, breakDurationSec = 30, uniqueProgramId = 9, availNum = 1)
        assertTrue(CueParser.findCueInTags(manifest(otherProgramme), 0L, System.currentTimeMillis()).isEmpty())

        val cueIn = Scte35Builder.spliceInsert(eventId = 8, outOfNetwork = false, breakDurationSec = 30, uniqueProgramId = 1, availNum = 1)
        assertTrue(CueParser.findCueInTags(manifest(cueIn), 0L, System.currentTimeMillis()).isEmpty())
    }

    @Test
    fun brokenMarkerIsRejected() {
        assertTrue(CueParser.findCueInTags(manifest("bm90IHNjdGUzNQ=="), 0L, System.currentTimeMillis()).isEmpty())
        try {
            Scte35DecoderSimplified.base64Decode("/A==")
            throw AssertionError("a truncated section must not decode")
        } catch (expected: DecodingException) {
        }
    }
}
