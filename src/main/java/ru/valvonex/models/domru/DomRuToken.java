/*
 * Carries a token response: a bound flag, the token string, an expiry number, a base endpoint and
 * an integer result code, each tied to its JSON key.
 */
package ru.valvonex.models.domru;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class DomRuToken extends BaseValue {

    @Value(jsonKey = "is_bound")
    public boolean is_bound;

    @Value(jsonKey = "token")
    public String token;

    @Value(jsonKey = "expires")
    public long expires;

    @Value(jsonKey = "base_endpoint")
    public String base_endpoint;

    @Value(jsonKey = "result")
    public int result;

    @Override
    public String toString() {
        // Lists all five fields by name, quoting the two strings; a null field prints as null.
        return "DomRuToken{" +
                "is_bound=" + is_bound +
                ", token='" + token + '\'' +
                ", expires=" + expires +
                ", base_endpoint='" + base_endpoint + '\'' +
                ", result=" + result +
                '}';
    }
}
