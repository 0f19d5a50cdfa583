package ru.valvonex.models.pyrus;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class PyrusKey extends BaseValue {

    @Value(jsonKey = "key")
    public String key;

    @Value(jsonKey = "uid")
    public String uid;
}
