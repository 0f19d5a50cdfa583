/*
 * A compact content record with id, kind, title, years, genres, categories, posters, paid types,
 * shields, subscription names, release info and flags.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.processor.Value;

/**
 * Основные сведения о контенте
 */
public final class LightContent extends BaseValue {

    @Value
    public int id;

    @Value
    public int kind;

    @Value
    public String title;

    @Value
    public int year;

    @Value
    public int[] years;

    @Value
    public int[] genres;

    @Value
    public int[] categories;

    @Value
    public boolean fake;

    @Value
    public Image[] posters;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public ContentShield[] shields;

    /**
     * A boxed Integer, so unlike the int fields it can be null as well as 0.
     */
    @Value
    public Integer restrict;

    @Value
    public ExtraProperties extra_properties;

    @Value
    public SubscriptionName[] subscription_names;

    @Value
    public ReleaseInfo ivi_release_info;

    @Value
    public boolean preorderable;
}
