/*
 * One promo image: content format, url and an id typed Integer, which stays null when never set.
 */
package ru.valvonex.models.promo;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class PromoImage extends BaseValue {

    @Value
    public String content_format;
    @Value
    public String url;
    @Value
    public Integer id;
}
