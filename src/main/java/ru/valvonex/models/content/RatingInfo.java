package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class RatingInfo extends BaseValue {

    @Value(jsonKey = "actors")
    public float actors;

    @Value(jsonKey = "director")
    public float director;

    @Value(jsonKey = "main")
    public float main;

    @Value(jsonKey = "pretty")
    public float pretty;

    @Value(jsonKey = "story")
    public float story;

    @Value(jsonKey = "votes")
    public int votes;
}
