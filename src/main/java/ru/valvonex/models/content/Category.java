/*
 * Describes a content category with its id, title, genres and meta genres.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Category extends BaseValue {
    @Value public int id;
    @Value public Genre[] genres;
    @Value public String title;
    @Value public Genre[] meta_genres;

    /**
     * Equality compares only id; instanceof makes null or any non-Category return false, and
     * hashCode returns id to match.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Category && ((Category) o).id == id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
