/*
 * Pairs an int id, initialized to -1, with a name for BroadcastInfo.stage.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Stage extends BaseValue {

    @Value(jsonKey = "id") public int id = -1;
    @Value(jsonKey = "name") public String name;
}
