package nsk.ads.sdk.testutil

/** VAST documents as an ad server sends them, built around the given tracking host. */
object VastSamples {

    fun podOfTwo(host: String): String = """<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0">
  <Ad id="ad-1" sequence="1">
    <InLine>
      <AdSystem>test</AdSystem>
      <AdTitle>First</AdTitle>
      <Impression><![CDATA[$host/impression?ad=1]]></Impression>
      <Creatives>
        <Creative id="cr-1">
          <Linear skipoffset="00:00:05">
            <Duration>00:00:15</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[$host/track/start?ad=1]]></Tracking>
              <Tracking event="firstQuartile"><![CDATA[$host/track/q1?ad=1]]></Tracking>
              <Tracking event="complete"><![CDATA[$host/track/complete?ad=1]]></Tracking>
            </TrackingEvents>
            <VideoClicks>
              <ClickThrough><![CDATA[https://advertiser.example/landing]]></ClickThrough>
              <ClickTracking><![CDATA[$host/track/click?ad=1]]></ClickTracking>
            </VideoClicks>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="1280" height="720" bitrate="1500"><![CDATA[$host/media/ad1.mp4]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
    </InLine>
  </Ad>
  <Ad id="ad-2" sequence="2">
    <InLine>
      <AdSystem>test</AdSystem>
      <AdTitle>Second</AdTitle>
      <Impression><![CDATA[$host/impression?ad=2]]></Impression>
      <Creatives>
        <Creative id="cr-2">
          <Linear>
            <Duration>00:00:20</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[$host/track/start?ad=2]]></Tracking>
              <Tracking event="complete"><![CDATA[$host/track/complete?ad=2]]></Tracking>
            </TrackingEvents>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="640" height="360" bitrate="800"><![CDATA[$host/media/ad2.mp4]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
    </InLine>
  </Ad>
</VAST>"""

    const val NO_BANNER = """<?xml version="1.0" encoding="UTF-8"?><VAST version="3.0"><nobanner></nobanner></VAST>"""
}
