/*
 * Returns whatever CookieController reports as saved cookies, which may be null.
 */
package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.datalayer.CookieController

class CookiesRequest: AbstractRequest<String?>() {
    override fun execute(): String? {
        return CookieController.getSavedCookies()
    }
}
