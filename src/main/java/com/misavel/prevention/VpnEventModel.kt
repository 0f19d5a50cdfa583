package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * VPN событие модель
 *
 * @param structVersion Версия структуры
 * @param eventDateTime Дата события на клиенте
 * @param serverEventDateTime Дата события на сервере
 * @param environmentData Данные об среде
 * @param transportVpn Признак VPN-транспорта
 * @param permissions Статус разрешений
 */
@Serializable
@SerialName("VPNEvent")
internal data class VpnEventModel(
    @Required
    val structVersion: Int = 1,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val transportVpn: Boolean,
) : SerializableEvent()
