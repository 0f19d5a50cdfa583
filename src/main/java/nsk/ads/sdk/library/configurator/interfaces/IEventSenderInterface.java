package nsk.ads.sdk.library.configurator.interfaces;

import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/**
 * Интерфейс с коллбэками информации об успешности отправки события по URL.
 */
public interface IEventSenderInterface {

    /**
     * Callback при отрицательном результате события.
     *
     * @param trackerType - тип события (используется для разграничения видов событий на уровне приложения).
     */
    void onError(TrackerEnum trackerType);

    /**
     * Callback при отрицательном результате события.
     *
     * @param trackerType - тип события (используется для разграничения видов событий на уровне приложения).
     * @param e           - ошибка вызванная в процессе отправки запроса.
     */
    void onError(TrackerEnum trackerType, Exception e);

    /**
     * Callback при отрицательном результате события.
     *
     * @param trackerType      - тип события (используется для разграничения видов событий на уровне приложения).
     * @param url              - URL калбэка.
     * @param httpStatus       - HTTP код ошибки.
     * @param monitoringParams - параметры мониторинга.
     */
    void onError(TrackerEnum trackerType, String url, int httpStatus, MonitoringParams monitoringParams);

    /**
     * Callback при отрицательном результате события.
     *
     * @param trackerType      - тип события (используется для разграничения видов событий на уровне приложения).
     * @param e                - ошибка вызванная в процессе отправки запроса.
     * @param url              - URL калбэка.
     * @param httpStatus       - HTTP код ошибки.
     * @param monitoringParams - параметры мониторинга.
     */
    void onError(TrackerEnum trackerType, Exception e, String url, int httpStatus, MonitoringParams monitoringParams);

    /**
     * Callback при успешной отправки события.
     *
     * @param trackerType - тип события (используется для разграничения видов событий на уровне приложения).
     */
    void onSuccess(TrackerEnum trackerType);
}
