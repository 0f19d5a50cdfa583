// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream;

import android.content.Context;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.content.VideoPlayer;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;

/**
 * Binds an instream ad to its view and players. A stand-in ad has no break to play, so binding
 * reports the ad as completed and the content plays on.
 */
public class InstreamAdBinder {
    private final InstreamAd instreamAd;
    private InstreamAdListener instreamAdListener;

    public InstreamAdBinder(Context context, InstreamAd instreamAd, InstreamAdPlayer adPlayer, VideoPlayer videoPlayer) {
        this.instreamAd = instreamAd;
    }

    public void setInstreamAdListener(InstreamAdListener listener) {
        this.instreamAdListener = listener;
    }

    /** The stand-in ad plays no video, so no playback event is ever reported. */
    public void setVideoAdPlaybackListener(VideoAdPlaybackListener listener) {
    }

    public void bind(InstreamAdView view) {
        if (instreamAdListener != null) {
            instreamAdListener.onInstreamAdPrepared();
            if (instreamAd == null || instreamAd.getAdBreaks().isEmpty()) {
                instreamAdListener.onInstreamAdCompleted();
            }
        }
    }

    public void unbind() {
    }
}
