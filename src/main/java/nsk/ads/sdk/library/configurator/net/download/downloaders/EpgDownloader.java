package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.IEpgLoad;
import nsk.ads.sdk.library.configurator.net.interfaces.IEpgUpdater;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;
import nsk.ads.sdk.library.configurator.parcer.EpgParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads programme-guide data. It always notifies the IEpgLoad base loader and, if one is set, the
 * optional IEpgUpdater.
 */
public class EpgDownloader extends BaseDownloader {

    /**
     * An optional second listener; it is notified after the base loader.
     */
    private IEpgUpdater IEpgUpdater;

    public EpgDownloader(OkHttpClient client) {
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
        ((IEpgLoad) (IBaseLoad)).onEpgLoadError(call, error);
        // The base loader must be set and implement IEpgLoad; the preceding cast throws otherwise.
        NLog.printResponse("Epg call error: " + error);
        if (IEpgUpdater != null)
            IEpgUpdater.onEpgUpdateError(call, error);
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос не удался
     *
     * @param call запрос
     * @param e    ошибка с запроса
     */
    @Override
    public void callBackDownloadException(Call call, Exception e) {
        ((IEpgLoad) (IBaseLoad)).onEpgLoadError(call, e.getMessage());
        NLog.printResponse("Epg call error: " + e.getMessage());
        if (IEpgUpdater != null)
            IEpgUpdater.onEpgUpdateError(call, e.getMessage());
    }

    /**
     * Вызов колбека из интерфейса с переданным ответом с сервера, если запрос удался
     *
     * @param call    запрос
     * @param success ответ с сервера
     */
    @Override
    public void callBackDownloadSuccess(Call call, String success) {
        // Both listeners receive the same parsed EpgData instance.
        final EpgData epgData = EpgParser.parseEpg(success);
        NLog.printResponse("Epg response parsed: " + epgData);
        ((IEpgLoad) (IBaseLoad)).onEpgLoadSuccess(epgData);
        if (IEpgUpdater != null)
            IEpgUpdater.onEpgUpdateSuccess(epgData);
    }

    @Override
    public void setInterfaceLoader(final IBaseLoad loadiBase) {
        IBaseLoad = loadiBase;
    }

    @Override
    public void callBackDownloadException(Exception e) {
        ((IEpgLoad) (IBaseLoad)).onEpgLoadError(e.getMessage());
        NLog.printResponse("Epg error: " + e.getMessage());
        if (IEpgUpdater != null)
            IEpgUpdater.onEpgUpdateError(e.getMessage());
    }

    /**
     * Replaces any earlier updater, so only one is kept at a time.
     */
    public void setEpgUpdaterInterface(IEpgUpdater IEpgUpdater) {
        this.IEpgUpdater = IEpgUpdater;
    }

    /**
     * Clears the updater only when the caller passes the same instance that is registered.
     */
    public void removeEpgUpdaterInterface(IEpgUpdater IEpgUpdater) {
        if (this.IEpgUpdater == IEpgUpdater) {
            NLog.printResponse("Epg Interface removed");
            this.IEpgUpdater = null;
        }
    }

}
