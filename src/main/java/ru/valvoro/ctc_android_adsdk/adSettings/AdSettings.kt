/*
 * Declares the read-only configuration an ad session is built from: optional event buses, HTTP
 * client settings and creative quality, plus flags, a session id and substitution value maps.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import ru.valvoro.interfaces.SlotLengthInterface
import ru.valvoro.models.HttpClientSettings

import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdOverlayTrackingEventBus
import tv.valvoro.ads.listeners.AdProcessingEventBus
import tv.valvoro.ads.listeners.AdViewEventBus
import tv.valvoro.ads.listeners.AdsBlockEventBus

interface AdSettings {
    val adViewEventBus: AdViewEventBus?
    val adProcessingEventBus: AdProcessingEventBus?
    val httpClientSettings: HttpClientSettings?
    val adsBlockEventBus: AdsBlockEventBus?
    val adOverlayTrackingEvent: AdOverlayTrackingEventBus?
    val creativeQuality: CreativeQuality?
    val isAdSkippable: Boolean
    val isTvPlayer: Boolean
    val isMultiVastProcessing: Boolean
    val sessionId: String
    /**
     * A function that receives a Boolean callback, so an implementation can reply with true or
     * false at a later point by invoking it.
     */
    val adShowConfirmation: (((Boolean) -> Unit) -> Unit)?
    val valuesForBrackets: Map<String, String>?
    val valuesForMustaches: Map<String, String>?
    val slotLengthInterface: SlotLengthInterface?
}
