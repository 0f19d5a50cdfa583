/*
 * Reduced promo record with id, title, colour, synopsis, main action, object info, images and two
 * audit string arrays; identity rests on id and title alone.
 */
package ru.valvonex.models.promo;

import java.util.Objects;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Control;
import ru.valvonex.processor.Value;

public final class LightPromo extends BaseValue {
    @Value
    public int id;

    @Value
    public String title;
    @Value
    public String[] click_audit;
    @Value
    public String text_color;
    @Value
    public String synopsis;

    @Value
    public Control main_action;

    @Value
    public PromoObjectInfo object_info;

    @Value
    public PromoImage[] images;

    @Value
    public String[] px_audit;

    /**
     * Promos with the same id and title are equal even if images, actions or audit lists differ;
     * e.g. two promos with id 7 and title "Sale" compare equal. The class is final, so instanceof
     * accepts only LightPromo itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LightPromo)) return false;
        LightPromo promo = (LightPromo) o;
        return id == promo.id &&
                Objects.equals(title, promo.title);
    }

    /**
     * Hashes the same two fields equals compares, so equal promos hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, title);
    }
}
