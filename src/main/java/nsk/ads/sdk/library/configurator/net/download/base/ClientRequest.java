package nsk.ads.sdk.library.configurator.net.download.base;

import okhttp3.Request;

/**
 * Класс для формировани запроса по заданной ссылке
 */
public class ClientRequest {

    /**
     * Готовый запрос для загрузки
     */
    private final Request request;

    /**
     * Конструктор
     */
    public ClientRequest(String url) {
        // OkHttp throws IllegalArgumentException here for a malformed or non-http(s) url.
        Request.Builder builder = new Request.Builder().url(url);
        request = builder.build();
    }

    /**
     * Геттер запроса
     *
     * @return запрос
     */
    public Request getRequest() {
        return request;
    }

}
