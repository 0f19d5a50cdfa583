/*
 * Maps one poll question, linked back to its poll by poll_id, with its text, a weight and its
 * PollAnswer options under the "answers" key.
 */
package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PollQuestion extends BaseValue{

    @Value(jsonKey = "poll_id")
    public int poll_id;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "question")
    public String question;

    @Value(jsonKey = "weight")
    public int weight;

    @Value(jsonKey = "answers")
    public PollAnswer[] answers;
}
