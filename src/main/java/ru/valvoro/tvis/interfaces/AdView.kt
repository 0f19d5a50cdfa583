/*
 * Ad views expose listeners through a multicast delegate and take arbitrary data with settings in
 * prepare.
 */
package ru.valvoro.tvis.interfaces

import ru.valvoro.tvis.extensions.MulticastDelegate
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.views.AdViewListener

interface AdView {
    /**
     * Слушатели
     */
    val multicast: MulticastDelegate<AdViewListener>

    fun prepare(data: Any?, settings: ComplexSettings)
}
