/*
 * Saved payment-system account, such as a bound card: id, key and type, bank key, titles and
 * expiry. expires is parsed from its ISO 8601 string in read() and written back in write() only
 * while AllFields is false and the value is non-zero.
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

public final class PaymentSystemAccount extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "id")
    public long id;

    @Value(jsonKey = "ps_key")
    public PsKey ps_key;

    @Value(jsonKey = "ps_type")
    public String ps_type;

    @Value(jsonKey = "bank_key")
    public String bank_key;

    @Value(jsonKey = "expires")
    public long expires;

    /**
     * The Java name isExpiring binds to the "expiring" key.
     */
    @Value(jsonKey = "expiring")
    public boolean isExpiring;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "ps_title")
    public String ps_title;

    /**
     * Kept as the raw string, unlike expires, so no date parsing is applied to it.
     */
    @Value(jsonKey = "last_successful_payment_time")
    public String last_successful_payment_time;

    @Override
    public void read(final JsonableReader in) throws IOException {
        expires = JacksonJsoner.tryParseIso8601Timestamp(in.readString("expires"));
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        if (!jw.AllFields) {
            if (expires != 0) jw.writeString("expires", DateUtils.formatIso8601Date(expires));
        }
    }
}
