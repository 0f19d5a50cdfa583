package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.AdsMap;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.IAdsLoad;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.AdsParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads the ads configuration and passes the parsed AdsMap to the IAdsLoad listener.
 */
public class AdsDownloader extends BaseDownloader {

    public AdsDownloader(OkHttpClient client) {
        super(client);
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос не удался
     *
     * @param call  запрос
     * @param error ошибка с запроса
     */
    @Override
    public void callBackDownloadError(Call call, String error) {
        // Needs setInterfaceLoader to have been called first, since IBaseLoad is dereferenced
        // without a null check.
        IBaseLoad.onDownloadError(call, error);
        NLog.printResponse("Ads call error: " + error);
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос не удался
     *
     * @param call запрос
     * @param e    ошибка с запроса
     */
    @Override
    public void callBackDownloadException(Call call, Exception e) {
        IBaseLoad.onDownloadError(call, e.getMessage());
        NLog.printResponse("Ads call error: " + e.getMessage());
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос удался
     *
     * @param call    запрос
     * @param success ответ с сервера
     */
    @Override
    public void callBackDownloadSuccess(Call call, String success) {
        // Decodes only encoded braces, so {{...}} macros in the ads response survive before
        // parsing; other percent-escapes are left as they are.
        final String success1 = success.replaceAll("%7B", "{").replaceAll("%7D", "}");
        NLog.printResponse("Ads response: " + success1);
        // The loader set through setInterfaceLoader must implement IAdsLoad, or the cast below
        // throws ClassCastException.
        final AdsMap adsMap = AdsParser.parseAds(success1);
        NLog.printResponse("Ads response parsed: " + adsMap);
        ((IAdsLoad) (IBaseLoad)).onAdsConfigurationComplete(adsMap);
    }

    @Override
    public void setInterfaceLoader(final IBaseLoad loadiBase) {
        IBaseLoad = loadiBase;
    }

    @Override
    public void callBackDownloadException(Exception e) {
        // Reports failures that happen before a Call exists.
        IBaseLoad.onDownloadError(e.getMessage());
        NLog.printResponse("Ads error: " + e.getMessage());
    }

}
