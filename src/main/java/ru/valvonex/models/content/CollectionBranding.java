package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Информация для брендинга для коллекции - айди коллекции и соответсвующий БрендингиКонтенту.
 */

public class CollectionBranding extends BaseValue {

    /**
     * Pairs a collection id with its branding entries; branding stays null when absent.
     */
    @Value(jsonKey = "id")              public int id = 0;
    @Value(jsonKey = "branding")        public Branding[] branding = null;
}
