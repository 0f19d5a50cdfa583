/*
 * One audio localization: its media files, language names, title, forced-subtitle id, credits
 * start time and an availability flag. Instances sort by lang.
 */
package ru.valvonex.models.files;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Localization extends BaseValue implements Comparable<Localization> {

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Value(jsonKey = "forced_subs_id")
    public int forced_subs_id;

    @Value(jsonKey = "lang")
    public String lang;

    @Value(jsonKey = "lang_short_name")
    public String lang_short_name;

    @Value(jsonKey = "localization_title")
    public String localization_title;

    @Value
    public boolean isUnavailable;

    @Value(jsonKey = "credits_begin_time")
    public int credits_begin_time;

    @Override
    public int compareTo(@NonNull Localization other) {
        // Orders by lang in natural String order, with null langs placed after all others. For
        // example, "de" comes before "en", which comes before null.
        if (lang == null) {
            return (other.lang == null) ? 0 : 1;
        } else {
            return (other.lang == null) ? -1 : lang.compareTo(other.lang);
        }
    }
}
