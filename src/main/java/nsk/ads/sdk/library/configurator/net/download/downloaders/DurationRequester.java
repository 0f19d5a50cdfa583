package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.DurationData;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.IDurationRequester;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.DurationDataParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Requests block durations. Results go only to the separate IDurationRequester listener, never to
 * IBaseLoad.
 */
public class DurationRequester extends BaseDownloader {

    /**
     * This is the only listener here; every callback checks it for null, so results are dropped
     * when none is set.
     */
    private IDurationRequester IDurationRequester;

    public DurationRequester(OkHttpClient client) {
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
        NLog.printResponse("DurationData call error: " + error);
        if (IDurationRequester != null)
            IDurationRequester.onDurationRequestError(call, error);
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос не удался
     *
     * @param call запрос
     * @param e    ошибка с запроса
     */
    @Override
    public void callBackDownloadException(Call call, Exception e) {
        NLog.printResponse("DurationData call error: " + e.getMessage());
        if (IDurationRequester != null)
            IDurationRequester.onDurationRequestError(call, e.getMessage());
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос удался
     *
     * @param call    запрос
     * @param success ответ с сервера
     */
    @Override
    public void callBackDownloadSuccess(Call call, String success) {
        // When parsing returns null, only a log line is written and the listener gets neither
        // success nor error.
        final DurationData durationData = DurationDataParser.parseDuration(success);
        if (durationData != null) {
            NLog.printResponse("DurationData response parsed: " + durationData);
            if (IDurationRequester != null)
                IDurationRequester.onDurationRequestSuccess(durationData);
        } else NLog.printResponse("DurationData ERROR");
    }

    /**
     * Stores the base loader, but no callback in this class uses it.
     */
    @Override
    public void setInterfaceLoader(final IBaseLoad loadiBase) {
        IBaseLoad = loadiBase;
    }

    @Override
    public void callBackDownloadException(Exception e) {
        NLog.printResponse("DurationData error: " + e.getMessage());
        if (IDurationRequester != null)
            IDurationRequester.onDurationRequestError(e.getMessage());
    }

    /**
     * Replaces any earlier listener, so only one is kept at a time.
     */
    public void setDurationRequestInterface(IDurationRequester IDurationRequester) {
        this.IDurationRequester = IDurationRequester;
    }

    /**
     * Clears the listener only when the caller passes the same instance, so a stale caller cannot
     * remove a newer one.
     */
    public void removeDurationRequestInterface(IDurationRequester IDurationRequester) {
        if (this.IDurationRequester == IDurationRequester) {
            NLog.printResponse("DurationData Interface removed");
            this.IDurationRequester = null;
        }
    }

}
