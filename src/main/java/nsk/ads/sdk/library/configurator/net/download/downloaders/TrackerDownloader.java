/*
 * Handles the outcome of a tracker configuration download. Errors and exceptions go to the
 * registered loader and are logged; on success the JSON is parsed by TrackerParser into a map from
 * tracker kinds to tracks, which is passed to the loader. The loader must be set through
 * setInterfaceLoader before a callback runs, and it must implement ITrackerLoad.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.ITrackerLoad;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.TrackerParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class TrackerDownloader extends BaseDownloader {

    public TrackerDownloader(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    public void callBackDownloadError(Call call, String errMessage) {
        IBaseLoad.onDownloadError(call, errMessage);
        NLog.printResponse("Tracker call error: " + errMessage);
    }

    @Override
    public void callBackDownloadException(Call call, Exception ex) {
        IBaseLoad.onDownloadError(call, ex.getMessage());
        NLog.printResponse("Tracker call error: " + ex.getMessage());
    }

    @Override
    public void callBackDownloadException(Exception ex) {
        IBaseLoad.onDownloadError(ex.getMessage());
        NLog.printResponse("Tracker error: " + ex.getMessage());
    }

    @Override
    public void callBackDownloadSuccess(Call call, String jsonResponse) {
        ((ITrackerLoad) IBaseLoad).onTrackerConfigurationComplete(TrackerParser.parseTracker(jsonResponse));
        // The raw response is logged only after the loader's handler has returned.
        NLog.printResponse("Tracker response: " + jsonResponse);
    }

    @Override
    public void setInterfaceLoader(IBaseLoad load) {
        IBaseLoad = load;
    }

}
