/*
 * Error callbacks shared by loaders, with or without the failing Call.
 */
package nsk.ads.sdk.library.configurator.net.interfaces.parent;

import okhttp3.Call;

public interface IBaseLoad {
    void onDownloadError(Call call, String errMessage);
    void onDownloadError(String errMessage);
}
