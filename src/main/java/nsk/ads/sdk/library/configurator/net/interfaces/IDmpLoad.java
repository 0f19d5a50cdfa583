/*
 * Extends the base error callbacks with a hook that receives the parsed DMP data.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.DmpData;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

public interface IDmpLoad extends IBaseLoad {
    void onDmpConfigurationComplete(DmpData dmpData);
}
