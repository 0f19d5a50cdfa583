/*
 * Holds the general, card and image fields of a collection as read from JSON, without branding,
 * content, sort or paging fields and without its own equals or hashCode.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class CollectionInfoWithoutBranding extends BaseValue {

    @Value(jsonKey = "id") public int id = 0;
    @Value(jsonKey = "title") public String title = null;
    @Value(jsonKey = "content_paid_types") public ContentPaidType[] content_paid_types = null;
    @Value(jsonKey = "purchasable") public boolean purchasable = false;
    /**
     * abstract_field takes the JSON key abstract, which cannot be used as a Java field name.
     */
    @Value(jsonKey = "abstract") public String abstract_field = null;
    @Value(jsonKey = "poster") public Image poster = null;
    @Value(jsonKey = "background_color") public String background_color = null;
    @Value(jsonKey = "images") public Image[] images = null;
    @Value(jsonKey = "catalog_count") public int catalog_count;
    @Value(jsonKey = "restrict")        public int restrict = 0;
}
