/*
 * Lists ad playback errors, each with a numeric code and a description, and reports an error by
 * requesting its error-pixel URLs. Calls flow from an ad or a URL array down to single URLs. Each
 * URL is logged and kept only if it starts with "http" in any case. It is then expanded with the
 * time and random macros and the error code, and passed to one sender shared by all constants.
 * Nothing is sent until a sender is set.
 */
package ru.valvonex.adv

import ru.valvonex.logging.L
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.IVastError

enum class VastError(private val code: Int, private val desc: String) : IVastError {
    E_100(100, "XML parsing error"),
    E_101(101, "VAST schema validation error"),
    E_102(102, "VAST version of response not supported"),
    E_200(
        200,
        "Trafficking error. Media player received an Ad type that it was not expecting and/or cannot play"
    ),
    E_201(201, "Media player expecting different linearity"),
    E_202(202, "Media player expecting different duration."),
    E_203(203, "Media player expecting different size."),
    E_206(206, "Max adv count in block limit reached"),
    E_300(300, "General Wrapper error."),
    E_301(
        301,
        "Timeout of VAST URI provided in Wrapper element, or of VAST URI provided in a subsequent  Wrapper element. (URI was either unavailable or reached a timeout as defined by the media player.)"
    ),
    E_302(
        302,
        "Wrapper limit reached, as defined by the media player. Too many Wrapper responses have been received with no InLine response."
    ),
    /**
     * This constant and E_303_EMPTY_AD share code 303 and the same text; only the constant name
     * tells them apart.
     */
    E_303_EMPTY_VAST(303, "No VAST response after one or more Wrappers."),
    E_303_EMPTY_AD(303, "No VAST response after one or more Wrappers."),
    E_304(
        304,
        "InLine response returned ad unit that failed to result in ad display within defined time limit."
    ),
    E_400(400, "General Linear error. Media player is unable to display the Linear Ad."),
    E_401(401, "File not found. Unable to find Linear/MediaFile from URI."),
    E_402(402, "Timeout of MediaFile URI."),
    E_403(
        403,
        "Couldn’t find MediaFile that is supported by this media player, based on the attributes of the MediaFile element."
    ),
    E_405(
        405,
        "Problem displaying MediaFile. Media player found a MediaFile with supported type but couldn’t  display it. MediaFile may include: unsupported codecs, different MIME type than MediaFile@type, unsupported delivery method, etc."
    ),
    E_900(900, "Undefined Error."),
    E_3001(3001, "Adv block timeout reached."),
    E_3002(3002, "Adv reload attempt limit exceeded."),
    E_3003(3003, "Disable adv button clicked."),
    E_3005(3005, "Adv load interrupted."),
    E_3008(3008, "Adv clickThrough scheme can't handle in app");


    /**
     * Name and description are joined with no separator, e.g. "E_100XML parsing error".
     */
    override fun toString(): String {
        return name + this.desc
    }

    override fun getErrorCode(): Int = code

    override fun getDescription(): String = desc

    /**
     * A null ad sends nothing; otherwise its errorPixels go through the array overload.
     */
    fun sendToServer(adv: Adv?) {
        if (adv != null) {
            sendToServer(adv.errorPixels)
        }
    }

    override fun sendToServer(ss: Array<String>?) {
        if (ss != null) {
            for (url in ss) {
                sendToServer(url)
            }
        }
    }

    private fun sendToServer(url: String?) {
        // The prefix test ignores case and also admits "https" URLs.
        val canSend = url != null && url.startsWith("http", true)
        L.l5(this, canSend, url)
        if (canSend) {
            if (sender != null && url != null) {
                sender?.send(applyCodeToUrl(url))
            }
        }
    }

    /**
     * Macros are expanded before [ERRORCODE] is replaced, case-insensitively; for E_402 a
     * "[errorcode]" placeholder becomes "402".
     */
    private fun applyCodeToUrl(url: String): String? {
        return UrlMacroTransformer(null).transform(url)
            ?.replace("[ERRORCODE]", code.toString(), true)
    }

    interface Sender {
        fun send(url: String?)
    }

    /**
     * The sender lives in the companion, so setting it affects every constant; passing null stops
     * further sends.
     */
    companion object {
        private var sender: Sender? = null

        fun setSender(sender: Sender?) {
            this.sender = sender
        }
    }
}
