/*
 * Builds a ReportScheduler from eight container services, each read from the container when invoke
 * runs.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda54(val field: DependencyContainer) : () -> Any? {
    override fun invoke(): Any {
        val base64Decoder = field.base64Decoder
        return ReportScheduler(field.eventsManager, field.configManager, field.eventsCounterManager, field.alarmClock,
            field.currentTime, base64Decoder, field.payloadEncoder, field.eventCommonParametersManager)
    }
}
