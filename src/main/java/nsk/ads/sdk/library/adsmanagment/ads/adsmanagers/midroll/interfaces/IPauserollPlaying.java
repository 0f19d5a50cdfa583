/*
 * Extends IVastPlaying, adding only the onVastAdReadyToPlay callback.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastPlaying;

public interface IPauserollPlaying extends IVastPlaying {
    void onVastAdReadyToPlay();
}
