package tv.beltenia.app.tv.home

/**
 * An item that opens a [Deeplink] when clicked.
 */
interface Deeplinkable {
    val deeplink: Deeplink
}
