/*
 * Describes a compilation with its id, title, episode count, seasons and hru string.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Compilation extends BaseValue {

    @Value(jsonKey = "id") public int id;
    @Value(jsonKey = "title") public String title;
    @Value(jsonKey = "episode_count") public int episode_count;
    @Value(jsonKey = "seasons") public SeasonExtraInfo[] seasons;
    @Value(jsonKey = "hru") public String hru;

    /**
     * Equality checks the exact class and id only, and hashCode returns id, so two compilations
     * with id 7 but different titles are equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Compilation that = (Compilation) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
