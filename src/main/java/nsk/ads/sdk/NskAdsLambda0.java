/*
 * Stores one target and adapts it to two callback shapes. As a player event, it casts the target
 * to CueGroup and passes it to each listener's onCues. As a manifest listener, it casts the target
 * to NskAds and forwards it to NskAds.onManifestDelivered, so a target of the wrong type throws
 * ClassCastException.
 */
package nsk.ads.sdk;

import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IPlayerManifestListener;

public final class NskAdsLambda0 implements ListenerSet.Event<Player.Listener>, IPlayerManifestListener {
  public final Object target;

  public NskAdsLambda0(Object target) {
    this.target = target;
  }

  @Override
  public void invoke(Player.Listener listener) {
    listener.onCues((CueGroup) target);
  }


  @Override
  public void deliverManifest(Object manifest, long loadDurationMs) {
    NskAds.onManifestDelivered((NskAds) target, manifest, loadDurationMs);


  }

}
