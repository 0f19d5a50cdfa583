/*
 * Receives commands from the manifest side: start a midroll for an avail with no duration, finish
 * it, or take in a new Cue.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import nsk.ads.sdk.library.adsmanagment.data.cue.Cue;

public interface ManifestManagerCommandListener {
    void startMidrollWithoutDuration(int availNumber);

    void finishMidroll(int availNumber);

    void onNewCue(Cue cue);

}
