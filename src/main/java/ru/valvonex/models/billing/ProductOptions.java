/*
 * Bundles a product's purchases, its purchase options and its price ranges, with helpers over the
 * purchases array built on ArrayUtils.
 */
package ru.valvonex.models.billing;

import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/**
 * Информация о покупках.
 */

public final class ProductOptions extends BaseValue {

    @Value(jsonKey = "purchases")
    public IviPurchase[] purchases;

    @Value(jsonKey = "purchase_options")
    public PurchaseOption[] purchase_options;

    @Value(jsonKey = "price_ranges")
    public PriceRanges price_ranges;

    private static final ProductOptions EMPTY = new ProductOptions();

    public boolean isPurchased() {
        return ArrayUtils.notEmpty(purchases);
    }

    public IviPurchase getFirstOrNullPurchase() {
        return ArrayUtils.first(purchases);
    }

    /**
     * Returns the first purchase for which isSvod holds, or null when none does. hasSvodPurchase
     * relies on that null.
     */
    public IviPurchase getSvodPurchase() {
        return ArrayUtils.find(purchases, IviPurchase::isSvod);
    }

    public boolean hasSvodPurchase() {
        return getSvodPurchase() != null;
    }

    /**
     * Yields 0 when getFirstOrNullPurchase gives null, the same value the timestamp writers treat
     * as unset.
     */
    public long getFirstPurchaseOrZeroFinishTime() {
        final IviPurchase iviPurchase = getFirstOrNullPurchase();
        return iviPurchase != null ? iviPurchase.finish_time : 0;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality compares only purchases and purchase_options, element by element. price_ranges
        // is ignored, so two instances that differ only there are equal.
        if (!(o instanceof ProductOptions)) return false;
        final ProductOptions that = (ProductOptions) o;
        return Arrays.equals(this.purchases, that.purchases) && Arrays.equals(this.purchase_options, that.purchase_options);
    }

    @Override
    public int hashCode() {
        // Sums the two array hashes, built from the same fields equals compares, so equal
        // instances hash alike.
        return Arrays.hashCode(this.purchases) + Arrays.hashCode(this.purchase_options);
    }
}
