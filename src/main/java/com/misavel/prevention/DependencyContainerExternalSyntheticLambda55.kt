/*
 * Builds a CodeSignatureChecker from seven container services, among them the event managers,
 * config, app info and preferences.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda55(val field: DependencyContainer) : () -> Any? {
    override fun invoke(): Any {
        val appInfo = field.appInfo
        return CodeSignatureChecker(field.eventsCounterManager, field.eventsManager, field.configManager, appInfo,
            field.resultHandler, field.eventCommonParametersManager, field.preferencesManager)
    }
}
