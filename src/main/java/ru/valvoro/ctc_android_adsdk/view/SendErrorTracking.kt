/*
 * Builds error-tracking URLs for a VAST view and passes them to NetworkManager.error together with
 * the view's settings and request number. Bracket macros, including [ERRORCODE] taken from the
 * error, are substituted first, then mustache values, then empty parameters are cleared.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.models.ErrorTracking

/**
 * Пересылаем урлы
 *
 * */
internal suspend fun sendErrorTracking(
  view: VASTVideoView,
  errorsUrls: List<String>?,
  error: ErrorTracking
) {
  if (errorsUrls == null) return
  val valuesWithErrorCodes = buildMap<String, String> {
    view.settings?.valuesForBrackets?.let { putAll(it) }
    // Put after the settings values, so the code from this error replaces any [ERRORCODE] entry
    // that came from settings.
    put("[ERRORCODE]", error.code.toString())
  }
  val urls = errorsUrls.map {
    it.processBrackets(valuesWithErrorCodes).processMustaches(
      view.settings?.valuesForMustaches
    ).clearEmptyParams()
  }
  NetworkManager.error(urls, view.settings, view.requestNum)
}
