/*
 * Builds a new RootDetectionController on each call from the ServiceContainer's shared managers,
 * passing the lazily held encoder value cast to Provider2.
 */
package com.misavel.prevention

class R4Lambda71(
    val first: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any {
        val root = first.run {
            RootDetectionController(
                encoder.value as Provider2,
                eventsCounterManager,
                eventsManager,
                configManager,
                resultHandler,
                eventCommonParametersManager,
                preferencesManager
            )
        }
        return root
    }
}
