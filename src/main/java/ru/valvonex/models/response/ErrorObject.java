package ru.valvonex.models.response;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.Controls;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class ErrorObject extends BaseValue {

    public ErrorObject() {
    }

    public ErrorObject(String message) {
        this.message = message;
    }

    public static ErrorObject create() {
        return new ErrorObject();
    }

    public ErrorObject withCode(int code) {
        this.code = code;
        return this;
    }

    public ErrorObject withStatusCode(int statusCode) {
        this.status_code = statusCode;
        return this;
    }

    public ErrorObject withStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ErrorObject withMessage(String message) {
        this.message = message;
        return this;
    }

    @Value(jsonKey = "code")
    public int code;

    @Value(jsonKey = "message")
    public String message;

    @Value(jsonKey = "short_user_message")
    public String short_user_message;

    @Value(jsonKey = "stacktrace")
    public String stacktrace;

    @Value(jsonKey = "status_code")
    public int status_code;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "user_message")
    public String user_message;

    @Value(jsonKey = "controls")
    public Controls controls;
}
