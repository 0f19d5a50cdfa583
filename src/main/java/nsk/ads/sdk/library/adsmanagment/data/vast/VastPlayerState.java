/*
 * Lists the four states a VAST player can be in.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public enum VastPlayerState {

    STOPPED,
    LOADED,
    PAUSED,
    PLAYING;
}
