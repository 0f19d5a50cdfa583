/*
 * Payment details attached to a purchase: payment system key, method and display data, bound card,
 * icons, prices, currency, account, title and the system used for renewal. Every field binds by
 * key. expires additionally has its ISO 8601 string parsed in read() and formatted back in
 * write().
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class PaymentInfo extends BaseValue implements CustomJsonable {

    /**
     * Платежная система
     */
    @Value(jsonKey = "ps_key")
    public PsKey ps_key;

    /**
     * Специфика платежной системы
     */
    @Value(jsonKey = "ps_type")
    public String ps_type;

    /**
     * Метод платежной системы
     */
    @Value(jsonKey = "ps_method")
    public PsMethod ps_method;

    /**
     * Отображаемое имя платежной системы
     */
    @Value(jsonKey = "ps_display_name")
    public String ps_display_name;

    /**
     * Привязанная карта
     */
    @Value(jsonKey = "bank_key")
    public String bank_key;

    /**
     * Expiration date
     */
    @Value(jsonKey = "expires")
    public long expires;

    /**
     * Истекает ли срок действия
     */
    @Value(jsonKey = "expiring")
    public boolean expiring;

    /**
     * Список иконок (различных размеров) для платежной системы
     */
    @Value(jsonKey = "ps_icons")
    public PsIcons ps_icons;

    /**
     * Сумма для возобновления
     */
    @Value(jsonKey = "price")
    public float price;

    /**
     * Actual price at current locale
     */
    @Value(jsonKey = "user_price")
    public float user_price;

    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "currency_symbol")
    public String currency_symbol;

    /**
     * Account id, held as a long, unlike the int ids used elsewhere in the purchase models.
     */
    @Value(jsonKey = "account_id")
    public long account_id;

    @Value(jsonKey = "title")
    public String title;

    /**
     * Renewal payment system and method, kept apart from ps_key and ps_method.
     */
    @Value(jsonKey = "renewal_ps_key")
    public PsKey renewal_ps_key;

    @Value(jsonKey = "renewal_ps_method")
    public PsMethod renewal_ps_method;

    @Override
    public void read(final JsonableReader in) throws IOException {
        // Although expires has a jsonKey, this line sets it again from the parsed ISO 8601 string
        // under that same key.
        expires = JacksonJsoner.tryParseIso8601Timestamp(in.readString("expires"));
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // expires is written only while AllFields is false, as an ISO 8601 string, and a zero
        // value is left out.
        if (!jw.AllFields) {
            if (expires != 0) jw.writeString("expires", DateUtils.formatIso8601Date(expires));
        }
    }
}
