/*
 * Constructs a new LifecycleCheck on each call from ten DependencyContainer members, all read from
 * the container when invoke runs rather than when this object is created.
 */
package com.misavel.prevention

class DependencyContainerLambda73(
    val container: DependencyContainer,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        return LifecycleCheck(
            container.currentTime, container.lifecycleState, container.appLifecycleTracker,
            container.eventsCounterManager, container.eventsManager, container.configManager,
            container.resultHandler, container.lifecycleStore, container.eventCommonParametersManager,
            container.preferencesManager
        )
    }
}
