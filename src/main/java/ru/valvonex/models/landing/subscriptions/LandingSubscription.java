/*
 * Holds one subscription entry of a landing page as a BaseValue whose public fields are filled
 * from JSON through the key named in each @Value annotation. Nested images, page elements and
 * badges map into their own value types, so one parse fills the whole tree.
 */
package ru.valvonex.models.landing.subscriptions;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.landing.LandingImage;
import ru.valvonex.processor.Value;

public class LandingSubscription extends BaseValue {
    @Value(jsonKey = "icon")
    public String icon;
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "background_image")
    public LandingImage backgroundImage;
    @Value(jsonKey = "page_elements")
    public PageElement[] pageElements;
    @Value(jsonKey = "purchasable")
    public boolean purchasable;
    @Value(jsonKey = "subscription_id")
    public int subscriptionId;
    @Value(jsonKey = "subscription_active")
    public boolean subscriptionActive;
    @Value(jsonKey = "is_bundle")
    public boolean isBundle;
    @Value(jsonKey = "group_id")
    public int groupId;
    @Value(jsonKey = "group_priority")
    public String groupPriority;
    @Value(jsonKey = "group_title")
    public String groupTitle;
    @Value(jsonKey = "is_affiliate")
    public boolean isAffiliate;
    /**
     * The Java name drops the "_wide" suffix of the JSON key, and pairs with gupBackgroundNarrow
     * below.
     */
    @Value(jsonKey = "gup_background_wide")
    public LandingImage gupBackground;
    @Value(jsonKey = "gup_background_narrow")
    public LandingImage gupBackgroundNarrow;
    @Value(jsonKey = "badges")
    public SubscriptionBadge[] badges;
}
