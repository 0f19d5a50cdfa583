/*
 * Stateless singleton with no members; only its type identity is used.
 */
package com.dorsaren.core.webview

object JsonValue
