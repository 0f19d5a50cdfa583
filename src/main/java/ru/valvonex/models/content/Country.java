/*
 * A country with an id, a priority and a title. Natural ordering sorts by title, while
 * PRIORITY_DESK_COMPARATOR puts the highest priority first, so priorities 1, 5, 3 become 5, 3, 1.
 */
package ru.valvonex.models.content;

import androidx.annotation.NonNull;

import java.util.Comparator;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Country extends BaseValue implements Comparable<Country> {
    @Value
    public int id;

    @Value
    public int priority;

    @Value
    public String title;

    /**
     * Позволяет установить порядок приоритета стран,
     * сначала высокий, потом низкий
     */
    public static final Comparator<Country> PRIORITY_DESK_COMPARATOR = (o1, o2) -> o2.priority - o1.priority;

    @Override
    public int compareTo(@NonNull Country another) {
        return title.compareTo(another.title);
    }
}
