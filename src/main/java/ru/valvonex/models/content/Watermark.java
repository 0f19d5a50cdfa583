package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.processor.Value;

/**
 * Данные вотермарки
 *
 * @see VideoFull
 */
public final class Watermark extends BaseValue {

    /** Массив файлов для скачивания */
    @Value(jsonKey = "files")
    public MediaFile[] files = null;

    /** Длительность */
    @Value(jsonKey = "duration")
    public int duration = 0;

    /** Позиция */
    @Value(jsonKey = "position")
    public WatermarkPosition position = WatermarkPosition.UNKNOWN;

    /** Scaling factor */
    @Value(jsonKey = "scale_factor")
    public int scaleFactor;

}
