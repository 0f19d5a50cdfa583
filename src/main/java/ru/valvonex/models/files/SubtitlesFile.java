/*
 * A subtitle track: a ContentFile with language names, local path, description and an availability
 * flag. Its format resolves to Subtitles, and tracks sort by description.
 */
package ru.valvonex.models.files;

import androidx.annotation.NonNull;

import ru.valvonex.models.format.Subtitles;
import ru.valvonex.processor.Value;

public class SubtitlesFile extends ContentFile implements Comparable<SubtitlesFile> {

    @Value(jsonKey = "lang")
    public String lang;

    @Value(jsonKey = "lang_short_name")
    public String lang_short_name;

    @Value
    public String localPath;

    @Value(jsonKey = "description")
    public String description;

    @Value
    public boolean isUnavailable;


    @Override
    public Subtitles getContentFormat() {
        // Narrows the return type by reading the same format name through Subtitles instead of
        // ContentFormat.
        return Subtitles.fromName(content_format);
    }

    @Override
    public int compareTo(@NonNull SubtitlesFile other) {
        // Null descriptions sort last and the rest follow String order, the same pattern as
        // Localization.compareTo.
        if (description == null) {
            return (other.description == null) ? 0 : 1;
        } else {
            return (other.description == null) ? -1 : description.compareTo(other.description);
        }
    }
}
