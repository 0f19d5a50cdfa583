/*
 * Signals rejected handler parameters, built from a plain message or from the offending JSON
 * value.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsonValue

class InvalidParamsException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(jsonValue: JsonValue) : super("Invalid json params: $jsonValue")
}
