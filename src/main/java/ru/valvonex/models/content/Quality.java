package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.files.MediaFile;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class Quality extends BaseValue {

    @Value(jsonKey = "dynamic_range_type")
    public String dynamic_range_type;

    @Value(jsonKey = "modification_title")
    public String modification_title;

    @Value(jsonKey = "quality")
    public String quality;

    @Value(jsonKey = "quality_key")
    public String qualityKey;

    @Value(jsonKey = "resolution_group")
    public String resolution_group;

    @Value(jsonKey = "resolution_title")
    public String resolution_title;

    @Value(jsonKey = "restricted")
    public String restricted;

    @Value(jsonKey = "size_in_bytes")
    public long sizeInBytes;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "available")
    public boolean available;

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Value(jsonKey = "isDownloaded")
    public boolean isDownloaded;

    @Value(jsonKey = "is_3d")
    public boolean is3D;
}
