/*
 * Shared base for configuration downloaders. It owns the HTTP client and a Requester, turns a URL
 * into a request, and receives the Requester's results through the abstract callbacks that each
 * subclass implements.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders.parent;

import nsk.ads.sdk.library.configurator.interfaces.IDownloadInterface;
import nsk.ads.sdk.library.configurator.net.download.base.ClientRequest;
import nsk.ads.sdk.library.configurator.net.download.base.Requester;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class BaseDownloader implements IDownloadInterface {

    /**
     * Listener that subclasses notify; it stays null until setInterfaceLoader assigns it.
     */
    protected IBaseLoad IBaseLoad;
    private final Requester requester;
    private final OkHttpClient okHttpClient;

    public BaseDownloader(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        requester = new Requester();
        // Registering this object lets the Requester route each outcome back to the callBack
        // methods below.
        requester.setDownloadInterface(this);
    }

    public void loadConfiguration(String url) {
        ClientRequest request = new ClientRequest(url);
        requester.loadConfiguration(okHttpClient, request.getRequest());
    }

    public abstract void callBackDownloadError(Call call, String errMessage);

    public abstract void callBackDownloadException(Call call, Exception ex);

    public abstract void callBackDownloadException(Exception ex);

    public abstract void callBackDownloadSuccess(Call call, String jsonResponse);

    public abstract void setInterfaceLoader(IBaseLoad load);

}
