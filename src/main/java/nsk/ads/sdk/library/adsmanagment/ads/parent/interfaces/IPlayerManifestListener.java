package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

/**
 * Receives the content player's current manifest and playback position.
 */
public interface IPlayerManifestListener {
    void deliverManifest(Object manifest, long playerPosition);
}
