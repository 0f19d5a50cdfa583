/*
 * Overlay description bound to JSON keys through @Value. It links a communication type, the places
 * where the overlay appears, and its SuperVpkData content.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.popupnotification.PopupNotificationPlace
import ru.valvonex.processor.Value

class SuperVpkOverlay : BaseValue() {
    /**
     * The ids start at -1 and canBeClosed starts at true; these values stay until something
     * assigns new ones.
     */
    @Value(jsonKey = "scenario_id")
    @JvmField
    var scenarioId: Int = -1

    @Value(jsonKey = "rule_id")
    @JvmField
    var ruleId: Int = -1

    @Value(jsonKey = "can_be_closed")
    @JvmField
    var canBeClosed: Boolean = true

    @Value(jsonKey = "communication_type")
    @JvmField
    var communicationType: SuperVpkCommunicationType? = null

    @Value(jsonKey = "places")
    @JvmField
    var places: Array<PopupNotificationPlace?>? = null

    @Value(jsonKey = "data")
    @JvmField
    var data: SuperVpkData? = null

    @Value(jsonKey = "groot_identifier")
    @JvmField
    var grootIdentifier: String? = null
}
