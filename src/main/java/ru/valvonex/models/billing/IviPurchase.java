/*
 * Purchase record bound from JSON: buyer, purchased object, status, payment info, renewal settings
 * and subscription details. Seven long timestamps have no jsonKey and are converted by the
 * JsonableReader/JsonableWriter pair to and from ISO 8601 strings. object_info keeps the object's
 * raw JSON as text. The SerializableReader/Writer pair handles only object_info by hand. The is*
 * methods classify the purchase: isSvod and isEst combine ObjectType groups with OwnershipType,
 * and isExpired compares finish_time against a device clock.
 */
package ru.valvonex.models.billing;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.billing.subscription.PreviousSubscription;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.DateUtils;

/**
 * Информация о покупке
 */
public final class IviPurchase extends BaseValue implements CustomJsonable, CustomSerializable {
    /**
     * Время финиша
     */
    @Value
    public long finish_time;

    /**
     * Время покупки
     */
    @Value
    public long purchase_time;

    /**
     * Has no jsonKey. read() fills it from the "update_time" ISO 8601 string, as it does the other
     * untagged time fields.
     */
    @Value
    public long update_time;

    /**
     * Время первого просмотра
     */
    @Value
    public long first_watch_time;

    @Value
    public long start_time;

    @Value
    public long trim_subscription_time;

    @Value
    public long next_renewal_try_time;

    /**
     * Идентификатор покупки
     */
    @Value(jsonKey = "id")
    public int id;

    /**
     * Тип владения
     */
    @Value(jsonKey = "ownership_type")
    public OwnershipType ownership_type;

    /**
     * Тип объекта покупки
     */
    @Value(jsonKey = "object_type")
    public ObjectType object_type;

    /**
     * Идентификатор объекта
     */
    @Value(jsonKey = "object_id")
    public int object_id;

    /**
     * Второстепенные идентификаторы для сериалов
     */
    @Value(jsonKey = "object_child_ids")
    public int[] object_child_ids;

    /**
     * Название объекта
     */
    @Value(jsonKey = "object_title")
    public String object_title;

    /**
     * Статус
     */
    @Value(jsonKey = "status")
    public BillingObjectStatus status;

    /**
     * Доступна ли загрузка
     */
    @Value(jsonKey = "downloadable")
    public boolean downloadable;

    /**
     * Является ли покупка предзаказом
     */
    @Value(jsonKey = "is_preorder")
    public boolean is_preorder;

    /**
     * Информация об объекте (исходный JSON)
     */
    @Value(jsonKey = "object_info")
    public String object_info;

    /**
     * Время жизни подписки истекло
     */
    @Value(jsonKey = "expired")
    public boolean expired;

    /**
     * Является ли покупка просроченной
     */
    @Value(jsonKey = "is_overdue")
    public boolean is_overdue;

    /**
     * информация о платеже
     */
    @Value(jsonKey = "payment_info")
    public PaymentInfo payment_info;

    /**
     * период возобновления в секундах
     */
    @Value(jsonKey = "renew_period_seconds")
    public int renew_period_seconds;

    /**
     * цена возобновления подписки
     */
    @Value(jsonKey = "renewal_price")
    public float renewal_price;

    /**
     * Включено ли автовозобновление
     */
    @Value(jsonKey = "renew_enabled")
    public boolean renew_enabled;

    @Value(jsonKey = "renewal_initial_period")
    public int renewal_initial_period;

    /**
     * true, если находится в пробном периоде
     */
    @Value(jsonKey = "is_trial_active")
    public boolean is_trial_active;

    @Value(jsonKey = "is_confidence_period")
    public boolean is_confidence_period;

    /**
     * Информация о странице выбранного объекта покупки
     */
    @Value(jsonKey = "page_elements")
    public PageElement[] page_elements;

    /**
     * Данные о предыдущих подписках
     */
    @Value(jsonKey = "previous_subscriptions")
    public PreviousSubscription[] previous_subscriptions;

    /**
     * Id пользователя, который купил покупку
     */
    @Value(jsonKey = "user_id")
    public int user_id;

    /**
     * Атрибуты текущей подписки
     */
    @Value(jsonKey = "current_subscription_attributes")
    public CurrentSubscriptionAttributes current_subscription_attributes;

    @Value(jsonKey = "product_id")
    public String product_id;

    @Value(jsonKey = "subscription_ids")
    public int[] subscription_ids;

    /**
     * Map bound to "options", from string keys to string values.
     */
    @Value(jsonKey = "options")
    public Map<String, String> options;

    @Override
    public void read(SerializableReader in) throws IOException {
        // Restores object_info under the same key that write(SerializableWriter) uses. If the two
        // keys drift apart, the text is lost on restore.
        object_info = in.readString("object_info");
    }

    @Override
    public void write(SerializableWriter out) {
        out.writeString("object_info", object_info);
    }

    @Override
    public void read(final JsonableReader in) throws IOException {
        // Parses each timestamp from the ISO 8601 string stored under the key of the same name as
        // the field.
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("finish_time"));
        purchase_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("purchase_time"));
        update_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("update_time"));
        first_watch_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("first_watch_time"));
        start_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("start_time"));
        next_renewal_try_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("next_renewal_try_time"));
        trim_subscription_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("trim_subscription_time"));

        // object_info may be a nested JSON object, so it is fetched as a Jackson JsonNode and
        // stored as its JSON text. If the key is absent, get returns null and object_info keeps
        // its earlier value.
        final JsonNode objectInfo = in.getData().get("object_info");
        if (objectInfo != null) {
            object_info = objectInfo.toString();
        }
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // Custom output runs only while AllFields is false. Each timestamp is written as an ISO
        // 8601 string and skipped while zero, so an unset time adds no key.
        if (!jw.AllFields) {
            if (finish_time != 0) jw.writeString("finish_time", DateUtils.formatIso8601Date(finish_time));
            if (purchase_time != 0) jw.writeString("purchase_time", DateUtils.formatIso8601Date(purchase_time));
            if (update_time != 0) jw.writeString("update_time", DateUtils.formatIso8601Date(update_time));
            if (first_watch_time != 0) {
                jw.writeString("first_watch_time", DateUtils.formatIso8601Date(first_watch_time));
            }
            if (start_time != 0) jw.writeString("start_time", DateUtils.formatIso8601Date(start_time));
            if (next_renewal_try_time != 0) {
                jw.writeString("next_renewal_try_time", DateUtils.formatIso8601Date(next_renewal_try_time));
            }
            if (trim_subscription_time != 0) {
                jw.writeString("trim_subscription_time", DateUtils.formatIso8601Date(trim_subscription_time));
            }

            // Written with writeObject rather than writeString, matching how read() captured it as
            // JSON text.
            if (object_info != null) {
                jw.writeObject("object_info", object_info);
            }
        }
    }

    /**
     * False when ownership_type is null. True only for TEMPORAL.
     */
    public boolean isTemporal() {
        return ownership_type != null && ownership_type == OwnershipType.TEMPORAL;
    }

    /**
     * False when ownership_type is null. True only for ETERNAL.
     */
    public boolean isEternal() {
        return ownership_type != null && ownership_type == OwnershipType.ETERNAL;
    }

    /**
     * True only when object_type is in SVOD_OBJECT_TYPE, which holds just SUBSCRIPTION, and the
     * purchase is temporal. A null object_type never matches. For example, a SUBSCRIPTION purchase
     * with ETERNAL ownership gives false.
     */
    public boolean isSvod() {
        return ArrayUtils.contains(ObjectType.SVOD_OBJECT_TYPE,
                (type) -> type != null && object_type != null && type == object_type) && isTemporal();
    }

    /**
     * Needs object_type among the EST_OBJECT_TYPE constants (content, video, compilation, season,
     * collection, broadcast) plus eternal ownership. For example, a temporal VIDEO purchase gives
     * false.
     */
    public boolean isEst() {
        return ArrayUtils.contains(ObjectType.EST_OBJECT_TYPE, (type) -> type != null && object_type != null && type == object_type) && isEternal();
    }

    /**
     * Expired only for a temporal purchase whose finish_time is positive and at or before
     * deviceTime plus the 60000 allowance. For example, deviceTime 1000000 and finish_time 1050000
     * give 1050000 <= 1060000, so the purchase is expired. A finish_time of 0 is never expired.
     */
    public boolean isExpired(long deviceTime) {
        final long currentDeviceTimeDeltaAllowed = 60000L;

        return isTemporal() && (finish_time > 0) && (finish_time <= deviceTime + currentDeviceTimeDeltaAllowed);
    }
}
