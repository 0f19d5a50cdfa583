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

    /**
     * The quality named by the key, else that of the first media file.
     */
    public ru.valvonex.models.format.ContentQuality getContentQuality() {
        final ru.valvonex.models.format.ContentQuality byKey = ru.valvonex.models.format.ContentQuality.fromFormatName(qualityKey);
        if (byKey != null || files == null) return byKey;
        for (MediaFile file : files) {
            if (file != null && file.getContentFormat() instanceof ru.valvonex.models.format.MediaFormat) {
                return ((ru.valvonex.models.format.MediaFormat) file.getContentFormat()).Quality;
            }
        }
        return null;
    }

    /**
     * A quality is restricted when the server gave a restriction for it.
     */
    public boolean isRestrictedBySubscription() {
        return restricted != null && !restricted.isEmpty();
    }

    /**
     * Can be picked by the automatic choice: available, not restricted, with files.
     */
    public boolean isAvailableAuto() {
        return available && !isRestrictedBySubscription() && files != null && files.length > 0;
    }

    /**
     * The files and the quality key of each content quality, the first quality of a kind winning.
     */
    public static java.util.Map<ru.valvonex.models.format.ContentQuality, androidx.core.util.Pair<java.util.List<MediaFile>, String>> getContentQualitiesMap(Quality[] qualities) {
        final java.util.Map<ru.valvonex.models.format.ContentQuality, androidx.core.util.Pair<java.util.List<MediaFile>, String>> result = new java.util.LinkedHashMap<>();
        if (qualities != null) {
            for (Quality quality : qualities) {
                final ru.valvonex.models.format.ContentQuality contentQuality = quality == null ? null : quality.getContentQuality();
                if (contentQuality != null && quality.files != null && !result.containsKey(contentQuality)) {
                    result.put(contentQuality, new androidx.core.util.Pair<>(java.util.Arrays.asList(quality.files), quality.qualityKey));
                }
            }
        }
        return result;
    }
}
