/*
 * Handles the outcome of a stub configuration download: errors and exceptions are forwarded to the
 * registered loader and logged, while a successful JSON body is parsed by StubParser and handed to
 * the loader as a stub map. setInterfaceLoader must be called before any callback fires, and the
 * loader given must implement IStubLoad for the success path to work.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.IStubLoad;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.StubParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;

public class StubDownloader extends BaseDownloader {

    public StubDownloader(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    public void callBackDownloadError(Call call, String errMessage) {
        IBaseLoad.onDownloadError(call, errMessage);
        NLog.printResponse("Stub call error: " + errMessage);
    }

    @Override
    public void callBackDownloadException(Call call, Exception ex) {
        IBaseLoad.onDownloadError(call, ex.getMessage());
        NLog.printResponse("Stub call error: " + ex.getMessage());
    }

    @Override
    public void callBackDownloadException(Exception ex) {
        // No Call is available here, so the single-argument error overload of the loader is used.
        IBaseLoad.onDownloadError(ex.getMessage());
        NLog.printResponse("Stub error: " + ex.getMessage());
    }

    @Override
    public void callBackDownloadSuccess(Call call, String jsonResponse) {
        NLog.printResponse("Stub response: " + jsonResponse);
        try {
            ((IStubLoad) IBaseLoad).onStubConfigurationComplete(StubParser.parseResponse(jsonResponse));
            NLog.printConfLog("Stub parser success.");
        } catch (JSONException e) {
            e.printStackTrace();
            NLog.printConfLog("Stub parser error: " + e.getMessage());
        }
    }

    @Override
    public void setInterfaceLoader(IBaseLoad load) {
        IBaseLoad = load;
    }

}
