/*
 * Carries the minimum and maximum password length and the user messages to show when the repeated
 * password doesn't match or the length is too short or too long, each mapped from its JSON key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PasswordRules extends BaseValue {
    @Value(jsonKey = "min_length")
    public int minLength;
    @Value(jsonKey = "max_length")
    public int maxLength;
    @Value(jsonKey = "password_repeat_user_message")
    public String pswdDontMatchErrorMsg;
    @Value(jsonKey = "min_length_user_message")
    public String minLengthErrorMsg;
    @Value(jsonKey = "max_length_user_message")
    public String maxLengthErrorMsg;
}
