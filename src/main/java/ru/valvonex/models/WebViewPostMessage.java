/*
 * Wraps a single WebViewControl under the key "control".
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class WebViewPostMessage extends BaseValue {
    @Value(jsonKey = "control")
    public WebViewControl control;
}
