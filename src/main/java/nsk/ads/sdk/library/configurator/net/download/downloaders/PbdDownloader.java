package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Sends the pbd request; a successful response is only logged and not parsed or passed on.
 */
public class PbdDownloader extends BaseDownloader {

    public PbdDownloader(OkHttpClient client) {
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
        NLog.printResponse("Pbd call error: " + error);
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
        NLog.printResponse("Pbd call error: " + e.getMessage());
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос удался
     *
     * @param call    запрос
     * @param success ответ с сервера
     */
    @Override
    public void callBackDownloadSuccess(Call call, String success) {
        // The response body is not used beyond this log line.
        NLog.printResponse("Pbd response: " + success);
    }

    @Override
    public void setInterfaceLoader(final IBaseLoad loadiBase) {
        IBaseLoad = loadiBase;
    }

    @Override
    public void callBackDownloadException(Exception e) {
        // Failures before a Call exists are only logged and not passed to the loader.
        NLog.printResponse("Pbd error: " + e.getMessage());
    }

}
