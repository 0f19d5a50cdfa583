/*
 * Holds one purchase option as public fields tagged with @Value keys, plus price ordering and
 * identity. getPriceValue reads the minimum user price from price_ranges. compareTo ranks options
 * by that number with the higher price first. equals and hashCode prefer option_hash and otherwise
 * fall back to the object type, ownership type and quality fields.
 */
package ru.valvonex.models.billing;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ParseUtils;

public final class PurchaseOption extends BaseValue implements Comparable<PurchaseOption> {
    @Value(jsonKey = "object_type")                  public ObjectType object_type;
    @Value(jsonKey = "ownership_type")               public OwnershipType ownership_type;
    @Value(jsonKey = "quality")                      public ProductQuality quality;
    @Value(jsonKey = "price")
    public String price;

    @Value(jsonKey = "price_ranges")
    public PriceRanges price_ranges;

    @Value(jsonKey = "renewal_price")
    public String renewal_price;
    @Value(jsonKey = "renewal_initial_period")
    public int renewal_initial_period;
    @Value(jsonKey = "object_id")
    public int object_id;
    @Value(jsonKey = "object_title")
    public String object_title;
    @Value(jsonKey = "trial")                        public boolean trial;
    @Value(jsonKey = "introductory_offer")           public boolean introductory_offer;
    @Value(jsonKey = "object_child_ids")             public int[] objectChildIds;
    @Value(jsonKey = "payment_options")              public PaymentOption[] payment_options;
    @Value                                           public BillingPurchase billing_purchase;
    @Value(jsonKey = "duration")
    public int duration;
    @Value(jsonKey = "product_title")
    public String product_title;
    @Value(jsonKey = "currency")
    public String currency;
    @Value(jsonKey = "currency_symbol")
    public String currency_symbol;
    @Value(jsonKey = "product_identifier")
    public String product_identifier;
    @Value(jsonKey = "long_subscription")
    public boolean isLongSubscription;
    @Value(jsonKey = "option_hash")
    public String option_hash;
    @Value(jsonKey = "renew_period_seconds")
    public int renew_period_seconds;
    @Value(jsonKey = "change_card")
    public boolean isChangeCard;

    @Value(jsonKey = "bonus_info")
    public String bonus_info;

    @Value(jsonKey = "trial_validation_price")
    public int trial_validation_price;

    /**
     * This is a boxed Boolean, unlike the primitive flags, so this field and
     * affiliate_subscription can be null as well as true or false.
     */
    @Value(jsonKey = "bundle_subscription")
    public Boolean bundle_subscription;

    /**
     * Партнерская подписка
     */
    @Value(jsonKey = "affiliate_subscription")
    public Boolean affiliate_subscription;

    /**
     * The field name differs from its key, upsale_from_purchases.
     */
    @Value(jsonKey = "upsale_from_purchases")
    public UpsalePurchase[] upsale_purchases;

    @Value(jsonKey = "preorder")
    public boolean preorder;

    @Value(jsonKey = "downloadable")
    public boolean downloadable;

    @Value(jsonKey = "package_option")
    public boolean packageOption;

    @Value(jsonKey = "package_object_identifier")
    public String packageOptionIdentifier;

    @Value(jsonKey = "package_object_type")
    public String packageOptionObjectType;

    @Value(jsonKey = "package_object_id")
    public int packageOptionObjectId;

    /**
     * Returns 0 when price_ranges or its user_price is null; otherwise passes user_price.min, a
     * string, to tryParseFloat with 0 as the second argument.
     */
    @Deprecated
    public float getPriceValue() {
        final PriceRanges priceRanges = price_ranges;
        float price = 0;
        if (priceRanges != null) {
            final Price userPrice = priceRanges.user_price;
            if (userPrice != null) {
                price = ParseUtils.tryParseFloat(userPrice.min, 0);
            }
        }
        return price;
    }

    @Override
    public int compareTo(@NonNull PurchaseOption purchaseOption) {
        // Negates 100 times the price difference cast to int, so higher prices sort first: 299.0
        // against 199.5 gives -9950. The cast truncates, so prices less than 0.01 apart compare as
        // 0. A null argument yields 1 and the same instance yields 0.
        return -(purchaseOption == null ? -1 : purchaseOption == this ? 0 : (int) (100 * (getPriceValue() - purchaseOption.getPriceValue())));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseOption)) return false;
        final PurchaseOption po = (PurchaseOption)other;
        // Option hashes decide only when both sides have one; if either is null, the field
        // comparison below runs instead, and it includes trial.
        if (option_hash != null && po.option_hash != null) return option_hash.equals(po.option_hash);
        return object_type == po.object_type && ownership_type == po.ownership_type && quality == po.quality && trial == po.trial;
    }

    @Override
    public int hashCode() {
        // trial is left out of the fallback sum, so options that differ only in trial share a hash
        // code.
        return option_hash != null ? option_hash.hashCode() : (object_type != null ? object_type.hashCode() : 0) +
                (ownership_type != null ? ownership_type.hashCode() : 0) + (quality != null ? quality.hashCode() : 0);
    }
}
