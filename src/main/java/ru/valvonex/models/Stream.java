/*
 * Describes a stream by id, DRM type, content format and container. Equality and hashing use only
 * the id, so two streams with the same id but different formats compare equal.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class Stream extends BaseValue  {

    @Value(jsonKey = "id")
    public int id;

	@Value(jsonKey = "drm_type")
    public String drm_type;

	@Value(jsonKey = "content_format")
    public String content_format;

	@Value(jsonKey = "container")
    public String container;
	
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Stream stream = (Stream) o;

        if (id != stream.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
