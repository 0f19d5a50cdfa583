/*
 * EPG update callbacks with the same shape as IEpgLoad: EpgData on success, or an error with or
 * without the Call.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.EpgData;

import okhttp3.Call;

public interface IEpgUpdater {
    void onEpgUpdateSuccess(EpgData epgData);
    void onEpgUpdateError(Call call, String errMessage);
    void onEpgUpdateError(String errMessage);
}
