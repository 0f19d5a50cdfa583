/*
 * Value class whose public fields are bound by @Value to JSON keys, including arrays of PixelAudit
 * and MediaFile.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.processor.Value;

public final class AdditionalData extends BaseValue {

    @Value(jsonKey = "watchid")
    public String watchid;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "data_type")
    public String data_type;

    /**
     * The JSON key "pixelaudit" differs from the field name pixelAudits.
     */
    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;

    @Value(jsonKey = "duration")
    public int duration;

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Value(jsonKey = "id")
    public int id;
}
