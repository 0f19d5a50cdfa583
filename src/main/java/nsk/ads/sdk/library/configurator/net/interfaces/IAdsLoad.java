/*
 * Extends the base error callbacks with a hook that receives the parsed ads map.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.AdsMap;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

public interface IAdsLoad extends IBaseLoad {
    void onAdsConfigurationComplete(AdsMap adsMap);
}
