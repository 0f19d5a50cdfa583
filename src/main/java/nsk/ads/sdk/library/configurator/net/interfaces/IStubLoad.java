/*
 * Extends the base error callbacks with a hook that receives the parsed stub map.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

public interface IStubLoad extends IBaseLoad {
    void onStubConfigurationComplete(StubMap stubMap);
}
