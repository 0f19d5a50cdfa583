/*
 * Details of the object a LightPromo points to through object_info: id, kind, fake flag, restrict
 * value, extra properties, release info, shields, title images, seasons and genre ids. restrict is
 * a boxed Integer, so unlike the int fields it stays null when never set.
 */
package ru.valvonex.models.promo;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.models.content.ContentShield;
import ru.valvonex.models.content.ExtraProperties;
import ru.valvonex.models.content.ReleaseInfo;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.processor.Value;

public final class PromoObjectInfo extends BaseValue {
    @Value
    public int id;
    @Value
    public boolean fake;
    @Value
    public int kind;
    @Value
    public Integer restrict;
    @Value
    public ExtraProperties extra_properties;
    @Value
    public ReleaseInfo ivi_release_info;
    @Value
    public ContentShield[] shields;
    @Value
    public SimpleImageUrl[] title_image;
    @Value
    public SeasonExtraInfo[] seasons;
    @Value
    public int[] genres;
}
