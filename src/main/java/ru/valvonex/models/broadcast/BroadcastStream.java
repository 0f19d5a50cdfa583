/*
 * Bundles a broadcast stream's id and watchid with its pixel audit and watermark arrays and the
 * LiveStream entries that hold a license URL and urls.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.processor.Value;

public class BroadcastStream extends BaseValue {
    @Value(jsonKey = "id") public int id;
    @Value(jsonKey = "watchid") public String watchid;
    @Value(jsonKey = "pixelaudit") public PixelAudit[] pixel_audits;
    @Value(jsonKey = "watermark") public Watermark[] watermark;
    @Value(jsonKey = "streams") public LiveStream[] streams;
}
