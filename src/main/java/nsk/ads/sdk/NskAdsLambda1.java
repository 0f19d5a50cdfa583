package nsk.ads.sdk;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import nsk.ads.sdk.libsettings.advertisingIdtool.AdvertisingIdTool;

/**
 * The target is the Player when used as a player event and an NskAds when
 * used as an advertising-ID callback; any other use throws ClassCastException.
 */
public final class NskAdsLambda1 implements ListenerSet.Event<Player.Listener>, AdvertisingIdTool.IAdvertisingId {
  public final Object target;
  public NskAdsLambda1(Object target) {
    this.target = target;
  }

  @Override
  public void invoke(Player.Listener listener) {
    // Reads the player's current mediaMetadata at the moment of dispatch, not when the event was
    // created.
    listener.onMediaMetadataChanged( ((Player) target).getMediaMetadata() );
  }

  @Override
  public void onSuccess(AdvertisingIdTool.Advertising  advertising) {
    NskAds.onAdvertisingIdReceived((NskAds) target, advertising);

  }
}
