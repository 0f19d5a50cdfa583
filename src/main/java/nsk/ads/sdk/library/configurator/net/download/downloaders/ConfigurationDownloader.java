package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.IConfLoad;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.ConfigurationParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads the main configuration and passes the parsed Configuration to the IConfLoad listener.
 */
public class ConfigurationDownloader extends BaseDownloader {

    public ConfigurationDownloader(OkHttpClient client) {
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
        // Needs setInterfaceLoader to have been called first, since IBaseLoad is used without a
        // null check.
        IBaseLoad.onDownloadError(call, error);
        NLog.printResponse("Main conf call error: " + error);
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
        NLog.printResponse("Main conf call error: " + e.getMessage());
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос удался
     *
     * @param call    запрос
     * @param success ответ с сервера
     */
    @Override
    public void callBackDownloadSuccess(Call call, String success) {
        NLog.printResponse("Main conf response: " + success);
        // The loader must implement IConfLoad, or the cast below throws ClassCastException.
        final Configuration cnf = ConfigurationParser.parseConfiguration(success);
        NLog.printResponse("Main conf response parsed: " + cnf);
        ((IConfLoad) IBaseLoad).onConfigurationSuccess(cnf);
    }

    @Override
    public void setInterfaceLoader(final IBaseLoad loadiBase) {
        IBaseLoad = loadiBase;
    }

    @Override
    public void callBackDownloadException(Exception e) {
        // Reports failures that happen before a Call exists.
        IBaseLoad.onDownloadError(e.getMessage());
        NLog.printResponse("Main conf error: " + e.getMessage());
    }

}
