/*
 * Short form of a collection: id, title, abstract, branding, images, item count, sort and a
 * purchasable flag.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.SimpleImagePath;
import ru.valvonex.processor.Value;

public final class LightCollectionInfo extends BaseValue {
    @Value
    public int id;

    @Value
    public String title;

    /**
     * Named abstract_field because abstract is a reserved word in Java, while the JSON key stays
     * "abstract".
     */
    @Value(jsonKey = "abstract")
    public String abstract_field;

    @Value
    public Branding[] branding;

    @Value
    public SimpleImagePath[] images;

    @Value
    public int catalog_count;

    @Value
    public String sort;

    @Value
    public boolean purchasable;
}
