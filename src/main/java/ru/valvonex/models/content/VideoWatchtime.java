/*
 * Watch progress record for one video: its id, position watched, and whether viewing finished, all
 * read from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoWatchtime extends BaseValue {

    /** Идентификатор видео */
    @Value(jsonKey = "id")
    public int id = 0;

    /** Время просмотра */
    @Value(jsonKey = "watch_time")
    public int watch_time = 0;

    /** Завершено ли видео */
    @Value(jsonKey = "finished")
    public boolean finished = false;
}
