/*
 * A genre whose identity is its id alone: equals and hashCode ignore the title, priority, counts
 * and icons.
 */
package ru.valvonex.models.content;

import java.util.Comparator;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Genre extends BaseValue {
    @Value
    public int id;

    @Value
    public int catalogue_count;

    @Value
    public int category_id;

    @Value
    public int priority;

    @Value
    public String title;

    @Value
    public GenreIcons icons;

    @Value
    public int[] genres_list;

    /**
     * Sorts by priority with the highest first, so 2, 9, 4 become 9, 4, 2. TITLE_COMPARATOR sorts
     * by title in String natural order.
     */
    public static final Comparator<Genre> PRIORITY_COMPARATOR = (o1, o2) -> o2.priority - o1.priority;
    public static final Comparator<Genre> TITLE_COMPARATOR = (o1, o2) -> o1.title.compareTo(o2.title);

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Genre) && ((Genre) obj).id == id;
    }
}
