package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.DmpData;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.IDmpLoad;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.DmpParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads user identifiers and passes the parsed DmpData to the IDmpLoad listener.
 */
public class DmpDownloader extends BaseDownloader {

    public DmpDownloader(OkHttpClient client) {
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
        NLog.printResponse("Dmp call error 1: " + error);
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
        NLog.printResponse("Dmp call error 2: " + e.getMessage());
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос удался
     *
     * @param call    запрос
     * @param success ответ с сервера
     */
    @Override
    public void callBackDownloadSuccess(Call call, String success) {
        NLog.printResponse("Dmp response: " + success);
        // The loader must implement IDmpLoad, or the cast below throws ClassCastException.
        final DmpData dmpData = DmpParser.parseDmp(success);
        NLog.printResponse("Dmp response parsed: " + dmpData);
        ((IDmpLoad) (IBaseLoad)).onDmpConfigurationComplete(dmpData);
    }

    @Override
    public void setInterfaceLoader(final IBaseLoad loadiBase) {
        IBaseLoad = loadiBase;
    }

    @Override
    public void callBackDownloadException(Exception e) {
        // Reports failures that happen before a Call exists.
        IBaseLoad.onDownloadError(e.getMessage());
        NLog.printResponse("Dmp error: " + e.getMessage());
    }

}
