package ru.valvonex.statistics;

import ru.valvonex.models.rpc.RpcContext;

/**
 * Определяет ряд методов для сбора статистики по видео в приложении с целью ее дальнейшей обработки и отправки на серверы TNS
 */
public interface TnsVideoStatistics extends TnsPostDelay {

    /**
     * Обрабатывает запрос на заведение новой видео сессии. Для заведения новой видео сессии требуется нотификация {@link ru.valvonex.models.rpc.RpcContext} и
     * айди запущенного видео
     *
     * @param context актуальный контекст запросов
     * @param contentId    id воспроизводимого видео
     * @param castMode         {@code true} если текущий просмотр ведется в cast режиме, иначе {@code false}
     * @param fromStart        время от начала видео, с которого начинается просмотр
     * @param diffTime         разница времени во время последнего просмотра и начальной позиции просмотра
     * @param tnsSessionId     идентификатор с сессии видео
     */
    void sendVideoWatched(RpcContext context, int contentId, boolean castMode, int fromStart, int diffTime, String tnsSessionId);

    /**
     * Вычисление момента старта просмотра по умолчанию
     *
     * @param fromStart начальное время просмотра видео в секундах. Например, для midspot - время середины видео.
     */
    void sendBigTv(int fromStart);

    /**
     * Обрабатывает тики продолжительности просмотра текущей видео сессии
     *
     * @param positionSec протяженность просмотра текущего видео
     * @param durationSec общая продолжительность видео
     */
    void tick(int positionSec, int durationSec);
}
