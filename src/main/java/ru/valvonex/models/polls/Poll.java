/*
 * Maps one poll by id and title, holding its questions as PollQuestion values read from the
 * "questions" key.
 */
package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class Poll extends BaseValue{

    @Value(jsonKey = "questions")
    public PollQuestion[] questions;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;
}
