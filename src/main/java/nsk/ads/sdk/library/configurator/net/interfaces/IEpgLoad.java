/*
 * EPG load callbacks, not tied to IBaseLoad: EpgData on success, or an error with or without the
 * Call.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.EpgData;

import okhttp3.Call;

public interface IEpgLoad {
    void onEpgLoadSuccess(EpgData epgData);
    void onEpgLoadError(Call call, String errMessage);
    void onEpgLoadError(String errMessage);
}
