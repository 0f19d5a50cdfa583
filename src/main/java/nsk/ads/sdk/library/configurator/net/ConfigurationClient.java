/*
 * Builds one OkHttp-backed Client from the given network timeouts and hands out downloaders, one
 * kind per configuration type, each built on that client's OkHttpClient. On Android 7.1 and below
 * the client also gets the SSL socket factory and trust managers from SSLFactory; on newer
 * versions it is built without them. Callers construct it once with the timeouts, then call
 * createDownloader for each kind of data to fetch, or take the Client or OkHttpClient directly.
 */
package nsk.ads.sdk.library.configurator.net;

import android.os.Build;

import androidx.annotation.NonNull;

import nsk.ads.sdk.library.configurator.net.download.base.Client;
import nsk.ads.sdk.library.configurator.net.download.base.SSLFactory;
import nsk.ads.sdk.library.configurator.net.download.downloaders.AdsDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.ConfigurationDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DmpDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DurationRequester;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.PbdDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.StubDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.TrackerDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.enums.TypeConfiguration;
import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk;

import okhttp3.OkHttpClient;

public class ConfigurationClient {

    /**
     * Supplies the socket factory and trust managers; in this class it is read only by the
     * constructor, and only on the older-Android branch.
     */
    private SSLFactory sslFactory = new SSLFactory();

    /**
     * Fixed at construction; every downloader created here receives the OkHttpClient this wrapper
     * exposes.
     */
    private final Client client;

    /**
     * Создаёт обёртку для хранения конфигурационного клиента
     *
     * @param networkTimeouts таймауты для клиента (read, connect, etc.)
     */
    public ConfigurationClient(NetworkTimeoutsSdk networkTimeouts) {
        Client.Builder builder = new Client.Builder().setNetworkTimeouts(networkTimeouts);
        // N_MR1 is API level 25 (Android 7.1), so this branch covers API 25 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            client = builder
                .useSslSocketFactory(sslFactory.getSSLSocketFactory(), sslFactory.getTrustManagers())
                .build();
        } else {
            client = builder.build();
        }
    }

    /**
     * Возвращает конфигурационного загрузчика из предоставленного клиента
     *
     * @param type тип конфигурации, который необходимо загрузить
     */
    public BaseDownloader createDownloader(@NonNull TypeConfiguration type) {
        // Fetched once per call and passed to whichever downloader the switch picks.
        OkHttpClient httpClient = client.getOkHttpClient();
        switch (type) {
            case ADS_CONFIGURATION:
                return new AdsDownloader(httpClient);
            case STUB_CONFIGURATION:
                return new StubDownloader(httpClient);
            case TRACKER_CONFIGURATION:
                return new TrackerDownloader(httpClient);
            case DMP_CONFIGURATION:
                return new DmpDownloader(httpClient);
            case EPG_CONFIGURATION:
                return new EpgDownloader(httpClient);
            case PBD_CONFIGURATION:
                return new PbdDownloader(httpClient);
            case DURATION_DOWNLOADER:
                return new DurationRequester(httpClient);
            // Every TypeConfiguration value without its own case ends here and gets a
            // ConfigurationDownloader; a new type needs its own case to get a different
            // downloader.
            default:
                return new ConfigurationDownloader(httpClient);
        }
    }

    /**
     * Возвращает обёртку, хранящую клиента и информацию о нём
     *
     * @return обёртка клиента
     */
    public Client getClient() {
        return client;
    }

    /**
     * Возвращает OkHttpClient, на базе которой будет осуществляться загрузка
     *
     * @return OkHttpClient, лежащий в обёртке {@link Client}
     */
    public OkHttpClient getOkHttpClient() {
        return client.getOkHttpClient();
    }

}
