/*
 * Wraps a single session string bound to the session key.
 */
package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ProfileSession extends BaseValue {

    @Value(jsonKey = "session")
    public String session;

    /**
     * Example: session "abc" prints ProfileSession{session='abc'}; a null session prints
     * session='null'.
     */
    @Override
    public String toString() {
        return "ProfileSession{" +
                "session='" + session + '\'' +
                '}';
    }
}
