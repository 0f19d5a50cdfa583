package ru.valvoro.models

import android.util.Xml
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches

/**
 * The VAST model of the player's ad kit: a VAST response becomes the ads of an ad break, each with
 * its creative, media files, tracking events and clicks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class VastParseTest {

    private fun parse(xml: String, url: String = "http://127.0.0.1/vast"): VAST {
        val parser = Xml.newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(StringReader(xml))
        }
        parser.nextTag()
        return VAST.parseVast(parser, url)
    }

    private val pod = """<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0">
  <Ad id="second" sequence="2">
    <InLine>
      <AdSystem>test</AdSystem>
      <Impression><![CDATA[http://127.0.0.1/imp?ad=2]]></Impression>
      <Creatives>
        <Creative id="c2">
          <Linear>
            <Duration>00:00:20</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[http://127.0.0.1/start?ad=2]]></Tracking>
            </TrackingEvents>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="640" height="360" bitrate="800"><![CDATA[http://127.0.0.1/ad2.mp4]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
    </InLine>
  </Ad>
  <Ad id="first" sequence="1">
    <InLine>
      <AdSystem>test</AdSystem>
      <Error><![CDATA[http://127.0.0.1/error?code=[ERRORCODE]]]></Error>
      <Impression><![CDATA[http://127.0.0.1/imp?ad=1]]></Impression>
      <Creatives>
        <Creative id="c1">
          <Linear skipoffset="00:00:05">
            <Duration>00:00:15</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[http://127.0.0.1/start?ad=1]]></Tracking>
              <Tracking event="firstQuartile"><![CDATA[http://127.0.0.1/q1?ad=1]]></Tracking>
              <Tracking event="complete"><![CDATA[http://127.0.0.1/complete?ad=1]]></Tracking>
              <Tracking event="noSuchEvent"><![CDATA[http://127.0.0.1/ignored]]></Tracking>
            </TrackingEvents>
            <VideoClicks>
              <ClickThrough><![CDATA[https://advertiser.example/landing]]></ClickThrough>
              <ClickTracking><![CDATA[http://127.0.0.1/click?ad=1]]></ClickTracking>
            </VideoClicks>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="1280" height="720" bitrate="1500"><![CDATA[http://127.0.0.1/ad1.mp4]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
    </InLine>
  </Ad>
</VAST>"""

    @Test
    fun vastPodBecomesAdsWithMediaAndTrackers() {
        val vast = parse(pod)
        assertEquals(listOf("first", "second"), vast.pods.map { it.ID })
        val first = vast.pods[0] as Ad.InLine
        assertTrue(first.isAdPod)
        assertEquals(listOf("http://127.0.0.1/imp?ad=1"), first.impression)

        val creative = first.creatives.single()
        assertEquals("c1", creative.creativeId)
        assertEquals(15.0, creative.duration, 0.0)
        assertEquals(5.0, creative.skipOffset!!, 0.0)
        assertEquals(listOf("http://127.0.0.1/ad1.mp4"), creative.mediaFiles.map { it.url })
        assertEquals("video/mp4", creative.mediaFiles[0].mimeType)
        assertEquals(1500.0, creative.mediaFiles[0].bitrate, 0.0)
        assertEquals(
            listOf(
                TrackingEvent.EventType.start to "http://127.0.0.1/start?ad=1",
                TrackingEvent.EventType.firstQuartile to "http://127.0.0.1/q1?ad=1",
                TrackingEvent.EventType.complete to "http://127.0.0.1/complete?ad=1"
            ),
            creative.trackingEvents.map { it.type to it.trackUrl }
        )
        assertEquals(
            listOf(VideoClick.ClickType.through, VideoClick.ClickType.tracking),
            creative.videoClicks.map { it.type }
        )
        assertEquals(20.0, (vast.pods[1] as Ad.InLine).creatives.single().duration, 0.0)
    }

    @Test
    fun wrapperKeepsItsReferenceForUnwrapping() {
        val vast = parse("""<VAST version="3.0"><Ad id="w"><Wrapper><AdSystem>x</AdSystem>
            <VASTAdTagURI><![CDATA[http://127.0.0.1/inner.xml]]></VASTAdTagURI>
            <Impression><![CDATA[http://127.0.0.1/wimp]]></Impression></Wrapper></Ad></VAST>""")
        val wrapper = vast.pods.single() as Ad.Wrapper
        assertEquals("http://127.0.0.1/inner.xml", wrapper.referenceUri)
        assertEquals(listOf("http://127.0.0.1/wimp"), wrapper.impression)
    }

    @Test
    fun errorUrlIsFilledBeforeItIsCalled() {
        val error = parse(pod).pods[0].errors.single()
        val url = error.processBrackets(mapOf("[ERRORCODE]" to "405"))
            .processMustaches(mapOf("{{uid}}" to "u 1"))
            .clearEmptyParams()
        assertEquals("http://127.0.0.1/error?code=405", url)
        assertEquals("http://h/p?b=1", "http://h/p?a=&b=1&c={{x}}".clearEmptyParams())
    }

    @Test
    fun errorUrlsStayWithTheirAd() {
        val vast = parse(pod)
        assertEquals(listOf("http://127.0.0.1/error?code=[ERRORCODE]"), vast.pods[0].errors)
        assertTrue(vast.pods[1].errors.isEmpty())
    }

    @Test
    fun emptyAndBrokenResponses() {
        assertTrue(parse("""<VAST version="3.0"></VAST>""").pods.isEmpty())
        try {
            parse("""<html><body>Service unavailable</body></html>""")
            throw AssertionError("a document that is not VAST must not parse")
        } catch (expected: XmlPullParserException) {
        }
    }
}
