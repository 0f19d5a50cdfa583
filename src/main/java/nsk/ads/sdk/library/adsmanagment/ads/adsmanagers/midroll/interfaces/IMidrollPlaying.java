/*
 * Extends IVastPlaying with midroll callbacks: setting the VAST playing flag, two closing paths
 * (after an error or at stub end), and two ready-to-play notices.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastPlaying;

public interface IMidrollPlaying extends IVastPlaying {
    void setIsVastPlaying(boolean mIsVastPlaying);
    void closeMidrollBecauseError();
    void closeMidrollBecauseStubIsPlayingEnd();
    void onVastAdReadyToPlay();
    void onYandexAdReadyToPlay();
}
