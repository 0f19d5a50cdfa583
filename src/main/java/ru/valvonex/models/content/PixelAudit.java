package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class PixelAudit extends BaseValue {

    @Value(jsonKey = "link")
    public String link;

    @Value(jsonKey = "method")
    public String method;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "params")
    public AuditParams[] params;
}
