/*
 * Callbacks for a duration request: success delivers DurationData, and an error arrives with or
 * without the failing Call.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.DurationData;

import okhttp3.Call;

public interface IDurationRequester {
    void onDurationRequestSuccess(DurationData durationData);
    void onDurationRequestError(Call call, String errMessage);
    void onDurationRequestError(String errMessage);
}
