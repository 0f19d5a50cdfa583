/*
 * Prepares a non-null ad view with the data and ad settings.
 */
package ru.valvoro.tvis

import ru.valvoro.tvis.interfaces.AdView

private fun AdViewer.prepareAdView(adView: AdView?, data: Any?): Unit? = adView?.prepare(data, adSettings)
