/*
 * Maps one answer option: its id, the id of the question it belongs to, its text and a weight
 * value.
 */
package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PollAnswer extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "question_id")
    public int question_id;

    @Value(jsonKey = "answer")
    public String answer;

    @Value(jsonKey = "weight")
    public int weight;


}
