/*
 * Declares callbacks a video player uses to report preparation finishing and playback completing.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public interface IEasyVideoPlayerStateListener {
    void onPlayerCompleted();
    void onMediaPlayerPrepared();
}
