/*
 * Value model holding flow timeouts in seconds and a segment name, each bound to the JSON key in
 * its @Value annotation and null until set.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class FlowConfig : BaseValue() {
    @Value(jsonKey = "timeout_for_one_element_sec")
    var timeoutForOneFlowItemSec: Int? = null

    @Value(jsonKey = "timeout_for_full_reload_sec")
    var timeoutForFullReloadSec: Int? = null

    @Value(jsonKey = "segment_to_show_flow_on_start")
    var segmentToShowFlowOnStart: String? = null
}
