/*
 * Empty marker type; each factory returns its parsed parameters as this.
 */
package com.dorsaren.core.webview.messages.from_js

interface MessageParams
