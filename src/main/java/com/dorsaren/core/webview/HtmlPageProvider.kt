package com.dorsaren.core.webview

import com.dorsaren.core.TeleportConfiguration

internal class HtmlPageProvider(
    private val configuration: TeleportConfiguration,
) {

    /**
     * Fixed origin that the page is loaded under. The page text holds the script URI.
     */
    val baseUrl: String
        get() = "https://cdn.media-sdk.example/"

    // Built on each access so the current script URI is used.
    val page: String
        get() = """
            <body>
            <script src="${configuration.scriptUri}"></script>
            </body>
        """.trimIndent()
}
