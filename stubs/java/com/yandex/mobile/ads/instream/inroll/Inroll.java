// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream.inroll;

import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;

/** One in-roll ad break. */
public interface Inroll {
    void setListener(InstreamAdBreakEventListener listener);
    void setVideoAdPlaybackListener(VideoAdPlaybackListener listener);
    void prepare(InstreamAdPlayer player);
    void play(InstreamAdView view);
    void pause();
}
