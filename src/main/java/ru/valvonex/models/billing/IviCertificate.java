/*
 * Certificate description bound from JSON: ownership and object type, object id, amounts,
 * currency, texts, a nested Discount program, Controls and a certificate type. Most fields bind
 * directly by key. finish_time and trim_subscription_time have no key and are converted by read()
 * and write() between ISO 8601 strings and long timestamps, as in Discount. When writing, zero is
 * treated as unset for both times.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Controls;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

/**
 * Сертификат
 */
public final class IviCertificate extends BaseValue implements CustomJsonable {
    @Value
    public long finish_time;

    /**
     * Like finish_time, read() parses it from the "trim_subscription_time" string.
     */
    @Value
    public long trim_subscription_time;

    @Value(jsonKey = "key")
    public String key;

    @Value(jsonKey = "ownership_type")
    public OwnershipType ownership_type;

    @Value(jsonKey = "object_type")
    public ObjectType object_type;

    /**
     * Идентификатор
     */
    @Value(jsonKey = "object_id")
    public int object_id;

    /**
     * Сумма
     */
    @Deprecated
    @Value(jsonKey = "price")
    public float price;

    @Value(jsonKey = "credit_cash")
    public float credit_cash;

    /**
     * Уточнение текста сертификата (для кого предназначен)
     */
    @Value(jsonKey = "subtitle")
    public String subtitle;

    /**
     * Длительность сертификата (дни)
     */
    @Value(jsonKey = "duration_days")
    public int duration_days;

    /**
     * Текст (пояснения)
     */
    @Value(jsonKey = "text")
    public String[] text;

    @Value(jsonKey = "discount_program")
    public Discount discount_program;

    /**
     * Список действий
     */
    @Value(jsonKey = "controls")
    public Controls controls;

    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "currency_symbol")
    public String currency_symbol;

    /**
     * The Java name differs from its key: JSON "tech_pool_type" binds to techPoolType.
     */
    @Value(jsonKey = "tech_pool_type")
    public int techPoolType;

    @Value(jsonKey = "certificate_type")
    public CertificateType certificate_type;

    @Override
    public void read(final JsonableReader in) throws IOException {
        // Each timestamp is taken from the string under its own key and turned into a long.
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("finish_time"));
        trim_subscription_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("trim_subscription_time"));
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // The two timestamps are written back only while AllFields is false. Each is skipped while
        // zero, so an unset time produces no key.
        if (!jw.AllFields) {
            if (finish_time != 0) jw.writeString("finish_time", DateUtils.formatIso8601Date(finish_time));
            if (trim_subscription_time != 0) {
                jw.writeString("trim_subscription_time", DateUtils.formatIso8601Date(trim_subscription_time));
            }
        }
    }
}
