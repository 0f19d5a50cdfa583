/*
 * Describes the tournament that BroadcastInfo.tournament refers to: an id initialized to -1, name
 * and hru strings, and three PromoImage arrays for background, logo and promo images.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;

public final class Tournament extends BaseValue {
    @Value(jsonKey = "id") public int id = -1;
    @Value(jsonKey = "name") public String name;
    @Value(jsonKey = "hru") public String hru;
    @Value(jsonKey = "background_images") public PromoImage[] background_images;
    @Value(jsonKey = "logo_images") public PromoImage[] logo_images;
    @Value(jsonKey = "promo_images") public PromoImage[] promo_images;
}
