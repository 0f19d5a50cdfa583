/*
 * Runs one HTTP request per loadConfiguration call and forwards the outcome to the single listener
 * set through setDownloadInterface. A new thread only creates the Call and enqueues it; OkHttp
 * then delivers the result asynchronously to the anonymous callback. The listener field is read
 * only when a callback fires, so it must be set before the response arrives. While it is null,
 * results are dropped.
 */
package nsk.ads.sdk.library.configurator.net.download.base;

import androidx.annotation.NonNull;

import java.io.IOException;

import nsk.ads.sdk.library.configurator.interfaces.IDownloadInterface;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Класс отправки запросов по ссылке
 */
public class Requester {

    private IDownloadInterface iDownloadInterface;

    /**
     * Загрузка конфигурационных данных и вызов колбэка
     *
     * @param client        OkHttpClient
     * @param clientRequest запрос
     */
    public void loadConfiguration(final OkHttpClient client, final Request clientRequest) {
        new Thread(() -> {
            try {
                final Call call = client.newCall(clientRequest);
                Callback callback = new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (iDownloadInterface != null) iDownloadInterface.callBackDownloadException(e);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // For a non-2xx code the listener gets the error callback, the response is
                        // closed, and an IOException is thrown from onResponse.
                        if (!response.isSuccessful()) {
                            if (iDownloadInterface != null) iDownloadInterface.callBackDownloadError(call, "Unexpected code " + response);
                            response.close();
                            throw new IOException("Unexpected code " + response);
                        } else
                            try {
                                // The whole body is read into a string before the listener runs.
                                // Exceptions thrown by the listener itself are caught below and
                                // reported as a download exception for this call.
                                final String string = response.body().string();
                                if (iDownloadInterface != null) iDownloadInterface.callBackDownloadSuccess(call, string);
                                response.close();
                            } catch (Exception e) {
                                if (iDownloadInterface != null) {
                                    response.close();
                                    iDownloadInterface.callBackDownloadException(call, e);
                                }
                            }
                    }
                };
                call.enqueue(callback);
            } catch (Exception e) {
                if (iDownloadInterface != null) {
                    iDownloadInterface.callBackDownloadException(e);
                }
            }
        }).start();
    }

    /**
     * Включение интерфейса слушателя результатов загрузки
     *
     * @param downloadInterface интерфейс загрузки результатов
     */
    public void setDownloadInterface(final IDownloadInterface downloadInterface) {
        iDownloadInterface = downloadInterface;
    }

}
