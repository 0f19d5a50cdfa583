/*
 * Holds one page tab read from JSON through @Value-mapped fields, with equality and hashing that
 * look only at the title, so two tabs with the same title are equal whatever their page id, params
 * or active flag.
 */
package ru.valvonex.models;

import androidx.core.util.ObjectsCompat;

import java.util.Map;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class PageTab extends BaseValue {

    @Value(jsonKey = "page_id")
    public int page_id;
    @Value(jsonKey = "groot_identifier")
    public String groot_identifier;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "request_params")
    public Map<String, String> request_params;
    @Value(jsonKey = "is_active")
    public boolean is_active;
    @Value(jsonKey = "groot_params")
    public GrootParams groot_params;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PageTab)) return false;
        final PageTab pageTab = (PageTab) o;
        // ObjectsCompat.equals treats two null titles as equal.
        return ObjectsCompat.equals(title, pageTab.title);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(title);
    }
}
