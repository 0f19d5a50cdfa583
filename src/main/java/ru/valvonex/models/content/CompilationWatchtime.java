/*
 * Records one watch-time entry as an id, an int time, a compilation id and a date string, all read
 * from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class CompilationWatchtime extends BaseValue {

    @Value(jsonKey = "id") public int id;
    @Value(jsonKey = "time") public int time;
    @Value(jsonKey = "compilation") public int compilation;
    @Value(jsonKey = "date") public String date;
}
