/*
 * Extends the base error callbacks with a success hook that receives a parsed Configuration.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

public interface IConfLoad extends IBaseLoad {
    void onConfigurationSuccess(Configuration configuration);
}
