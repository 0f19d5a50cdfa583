/*
 * Wraps the top-level "polls" array of Poll objects.
 */
package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class Polls extends BaseValue{

    @Value(jsonKey = "polls")
    public Poll[] polls;
}
