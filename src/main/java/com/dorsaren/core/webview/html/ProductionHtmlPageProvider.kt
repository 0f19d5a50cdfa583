/*
 * Wraps a TeleportConfiguration as an internal property and declares no other members.
 */
package com.dorsaren.core.webview.html

import com.dorsaren.core.TeleportConfiguration

internal class ProductionHtmlPageProvider(internal val configuration: TeleportConfiguration)
